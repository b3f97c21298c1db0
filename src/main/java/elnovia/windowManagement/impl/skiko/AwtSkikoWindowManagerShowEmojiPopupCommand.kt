/*
 * Opens the system emoji and symbols popup through skiko; the Unit argument is unused.
 */
package elnovia.windowManagement.impl.skiko

import org.jetbrains.skiko.orderEmojiAndSymbolsPopup

internal object AwtSkikoWindowManagerShowEmojiPopupCommand : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    orderEmojiAndSymbolsPopup()
  }
}
