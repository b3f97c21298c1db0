/*
 * Exposes a set of clipboard entries to AWT as a Transferable. The constructor indexes the entries
 * by the DataFlavor of each entry's format, and the flavor queries answer from that map alone.
 * getTransferData looks the entry up again and converts its payload: custom formats come back as a
 * stream over their byte array, and other formats go through the format's writeToJvm.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.ByteArrayInputStream
import elnovia.windowManagement.api.ClipboardEntry
import elnovia.windowManagement.api.ClipboardFormat

internal class TransferableImpl(entries: Array<ClipboardEntry<*>>)
    : Transferable {
    private val transferableMap: Map<DataFlavor, ClipboardEntry<*>>

    init {
        // associateBy keeps the last entry for a given flavor, so of two entries whose formats
        // share a DataFlavor only the later one is offered.
        transferableMap = entries.associateBy {
            // Any format that is not a ClipboardFormatImpl fails construction with an Error,
            // because only that type supplies a DataFlavor.
            val clipboardFormat = it.clipboardFormat as? ClipboardFormatImpl<*, *> ?: throw Error(
                "Can't use ${it.clipboardFormat} together with $ClipboardImpl"
            )
            clipboardFormat.dataFlavor
        }
    }

    override fun getTransferDataFlavors(): Array<DataFlavor> =
        transferableMap.keys.toTypedArray()

    override fun isDataFlavorSupported(flavor: DataFlavor): Boolean =
        transferableMap.containsKey(flavor)

    override fun getTransferData(flavor: DataFlavor): Any? {
        val entry = transferableMap[flavor] ?: throw UnsupportedFlavorException(flavor)
        val clipboardFormat = entry.clipboardFormat as ClipboardFormatImpl<*, *>
        // For custom formats the payload must already be a ByteArray; a different type fails this
        // cast with ClassCastException.
        return if (clipboardFormat.custom) {
            val bs = entry.obj as ByteArray
            ByteArrayInputStream(bs)
        } else {
            return clipboardFormat.writeToJvm(entry.obj)
        }
    }
}
