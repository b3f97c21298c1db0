/*
 * Returns the manager's system selection, or null where it has none; the Unit argument is ignored.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.SystemSelection

internal object AwtSkikoWindowManagerGetSystemSelectionCommand : (Unit) -> SystemSelection? {
  override fun invoke(it: Unit): SystemSelection? =
    AwtSkikoWindowManager.systemSelection
}
