/*
 * Builds the clipboard format for HTML text over AWT's all-HTML flavor, with String as the data
 * class and both functions returning the string unchanged.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.DataFlavor
import elnovia.windowManagement.api.ClipboardFormat

internal object ClipboardImplHtmlFormatGetter : () -> ClipboardFormat<String> {
  override fun invoke(): ClipboardFormat<String> =
    ClipboardFormatImpl(
      DataFlavor.allHtmlFlavor,
      false,
      String::class.java,
      { it },
      { it },
    )
}
