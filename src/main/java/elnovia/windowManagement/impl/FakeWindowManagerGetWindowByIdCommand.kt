/*
 * Looks up the window by id in FakeWindowManager.windowById, returning null for ids not created.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Window

object FakeWindowManagerGetWindowByIdCommand : (Long) -> Window? {
  override fun invoke(windowId: Long): Window? {
    return FakeWindowManager.windowById[windowId]
  }
}
