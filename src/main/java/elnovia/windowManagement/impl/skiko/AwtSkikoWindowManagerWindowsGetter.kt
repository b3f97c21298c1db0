/*
 * Returns the windows held in the manager's id map, as that map's values collection.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Window

internal object AwtSkikoWindowManagerWindowsGetter : () -> Iterable<Window> {
  override fun invoke(): Iterable<Window> {
    return AwtSkikoWindowManager.windowsById.values
  }
}
