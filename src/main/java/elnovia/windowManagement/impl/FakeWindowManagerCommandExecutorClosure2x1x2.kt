package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Window

object FakeWindowManagerCommandExecutorClosure2x1x2 : (Long) -> Window? {
  override fun invoke(windowId: Long): Window? {
    return FakeWindowManager.windowById[windowId]
  }
}
