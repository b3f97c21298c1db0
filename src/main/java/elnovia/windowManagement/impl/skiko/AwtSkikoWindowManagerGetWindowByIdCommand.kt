/*
 * Looks up a window by id in the manager's id map, returning null for unknown ids.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Window

internal object AwtSkikoWindowManagerGetWindowByIdCommand : (Long) -> Window? {
  override fun invoke(windowId: Long): Window? =
    AwtSkikoWindowManager.windowsById[windowId]
}
