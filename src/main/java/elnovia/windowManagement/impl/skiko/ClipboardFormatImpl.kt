/*
 * Binds a typed clipboard format to an AWT DataFlavor, plus functions that convert values to and
 * from JVM clipboard data.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.DataFlavor
import elnovia.windowManagement.api.ClipboardFormat

/**
 * When custom is true, readers return raw stream bytes and ignore clazz and readFromJvm.
 */
internal class ClipboardFormatImpl<JvmClass, FleetClass>(val dataFlavor: DataFlavor,
                                                         val custom: Boolean,
                                                         val clazz: Class<JvmClass>,
                                                         val readFromJvm: (Any) -> Any?,
                                                         @Suppress("unused") val writeToJvm: (Any) -> Any?) : ClipboardFormat<FleetClass>
