/*
 * Answers typed clipboard reads from a wrapped AWT Transferable by looking up each format's
 * DataFlavor. Custom formats yield the stream's raw bytes, and other formats pass through
 * readFromJvm after a class check. A format that is not a ClipboardFormatImpl throws
 * IllegalArgumentException.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.Transferable
import java.io.IOException
import java.io.InputStream
import elnovia.windowManagement.api.ClipboardContent
import elnovia.windowManagement.api.ClipboardFormat

internal class ClipboardContentImpl(private val transferable: Transferable) : ClipboardContent {

  override fun <T> getForFormat(format: ClipboardFormat<T>): T? {
    if (format is ClipboardFormatImpl<*, *>) {
      try {
        // Unsupported flavors skip the data fetch and return null.
        if (transferable.isDataFlavorSupported(format.dataFlavor)) {
          val content = transferable.getTransferData(format.dataFlavor)
          // Custom flavors must deliver an InputStream, which is read fully into bytes.
          @Suppress("UNCHECKED_CAST")
          return if (format.custom) {
            (content as InputStream).readBytes()
          }
          else {
            // A value of the wrong class yields null instead of reaching readFromJvm.
            if (format.clazz.isInstance(content)) {
              val readFromJvm = format.readFromJvm
              readFromJvm(content!!)
            }
            else {
              null
            }
          } as T?
        }
      }
      catch (e: IOException) {
        // Only IOException is caught. It is logged at debug level and null is returned.
        ClipboardImpl.logger.debug(e) { "Failed to retrieve clipboard content for ${format.dataFlavor}" }
      }
      return null
    }
    else {
      throw IllegalArgumentException("Unexpected clipboard format: $format")
    }
  }

  override fun <T> isFormatSupported(format: ClipboardFormat<T>): Boolean {
    if (format is ClipboardFormatImpl<*, *>) {
      return transferable.isDataFlavorSupported(format.dataFlavor)
    }
    else {
      throw IllegalArgumentException("unexpected clipboard format: $format")
    }
  }
}
