package elnovia.windowManagement.impl.skiko

import org.jetbrains.skiko.orderEmojiAndSymbolsPopup

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x17 : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    orderEmojiAndSymbolsPopup()
  }
}
