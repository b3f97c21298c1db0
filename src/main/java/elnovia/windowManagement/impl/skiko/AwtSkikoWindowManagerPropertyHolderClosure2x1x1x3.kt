package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Window

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x3 : () -> Iterable<Window> {
  override fun invoke(): Iterable<Window> {
    return AwtSkikoWindowManager.windowsById.values
  }
}
