package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.DockMenu
import elnovia.windowManagement.api.DockMenuItem

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x22 : (DockMenu) -> List<DockMenuItem<*>> {
  override fun invoke(dockMenu: DockMenu): List<DockMenuItem<*>> =
    AwtSkikoWindowManager.dockMenuManager.updateDockMenu(dockMenu)
}
