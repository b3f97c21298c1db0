/*
 * Builds the plain-text clipboard format over AWT's string flavor, with String as the data class
 * and both functions returning the string unchanged.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.DataFlavor
import elnovia.windowManagement.api.ClipboardFormat

internal object ClipboardImplTextFormatGetter : () -> ClipboardFormat<String> {
  override fun invoke(): ClipboardFormat<String> =
    ClipboardFormatImpl(
      DataFlavor.stringFlavor,
      false,
      String::class.java,
      { it },
      { it },
    )
}
