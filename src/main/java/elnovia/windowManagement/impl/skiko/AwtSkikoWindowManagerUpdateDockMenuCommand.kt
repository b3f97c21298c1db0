/*
 * Passes the dock menu to the manager's dock menu manager and returns the list of items it gives
 * back.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.DockMenu
import elnovia.windowManagement.api.DockMenuItem

internal object AwtSkikoWindowManagerUpdateDockMenuCommand : (DockMenu) -> List<DockMenuItem<*>> {
  override fun invoke(dockMenu: DockMenu): List<DockMenuItem<*>> =
    AwtSkikoWindowManager.dockMenuManager.updateDockMenu(dockMenu)
}
