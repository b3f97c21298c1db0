package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Window

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x2 : (Long) -> Window? {
  override fun invoke(windowId: Long): Window? =
    AwtSkikoWindowManager.windowsById[windowId]
}
