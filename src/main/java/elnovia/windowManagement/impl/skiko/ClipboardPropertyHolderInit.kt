/*
 * Registers the clipboard formats on a clipboard property map. Text and HTML are bound to existing
 * provider values, while the file-list format is given a lambda that builds a ClipboardFormatImpl
 * over AWT's Java file list flavor.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.DataFlavor
import java.io.File

import elnovia.windowManagement.api.Clipboard
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.extensions.ClipboardPropertyKeys
import elnovia.windowManagement.extensions.PropertyImplementation
import elnovia.windowManagement.extensions.implement

internal object ClipboardPropertyHolderInit : (MutableBoundedOpenPropertyMap<Clipboard, PropertyImplementation<Any>>) -> Unit {
    override fun invoke(propertyMap: MutableBoundedOpenPropertyMap<Clipboard, PropertyImplementation<Any>>) {
        propertyMap.implement(
                ClipboardPropertyKeys.textFormat,
                ClipboardImplTextFormatGetter
        )

        propertyMap.implement(
                ClipboardPropertyKeys.htmlFormat,
                ClipboardImplHtmlFormatGetter
        )

        // The files format pairs DataFlavor.javaFileListFlavor with List as its Java type and uses
        // the file-list converters ClipboardImplFilesToPaths and ClipboardImplPathsToFiles.
        propertyMap.implement(
                ClipboardPropertyKeys.filesFormat
        ) {
            ClipboardFormatImpl(
                    DataFlavor.javaFileListFlavor,
                    false,
                    List::class.java,
                    { @Suppress("UNCHECKED_CAST") ClipboardImplFilesToPaths(it as List<File>) },
                    { @Suppress("UNCHECKED_CAST") ClipboardImplPathsToFiles(it as List<String>) }
            )
        }
    }
}
