package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Clipboard

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x6 : () -> Clipboard {
  override fun invoke(): Clipboard {
    return ClipboardImpl
  }
}
