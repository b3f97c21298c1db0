/*
 * Reports files dropped onto a window: each drop is accepted, any file list in it is sent on as
 * absolute paths in one dropped-files event for the window id given at construction, and the drop
 * is then marked complete.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.DataFlavor
import java.awt.dnd.DropTargetAdapter
import java.awt.dnd.DropTargetDropEvent
import java.io.File
import elnovia.windowManagement.extensions.WindowEvent

class AwtSkikoWindowManagerFileDropListener internal constructor(
  private val windowId: Long
) : DropTargetAdapter() {
  override fun drop(event: DropTargetDropEvent) {
    event.acceptDrop(event.dropAction)
    val transferable = event.transferable
    if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
      @Suppress("UNCHECKED_CAST")
      val filesList = transferable.getTransferData(DataFlavor.javaFileListFlavor) as List<File>
      AwtSkikoWindowManager.emitEvent(WindowEvent.droppedFiles(windowId, filesList.map { it.absolutePath }.toList()))
    }
    event.dropComplete(true)
  }
}
