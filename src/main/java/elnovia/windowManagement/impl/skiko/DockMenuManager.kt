/*
 * Provides one lazily created dock menu manager. Windows gets a JumpListManager, and every other
 * OS gets a manager that ignores the menu and returns an empty list.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os

import elnovia.windowManagement.api.DockMenu
import elnovia.windowManagement.api.DockMenuItem
import elnovia.windowManagement.impl.skiko.windows.JumpListManager

abstract class DockMenuManager {
    abstract fun updateDockMenu(dockMenu: DockMenu): List<DockMenuItem<*>>

    companion object {
        private fun createDockMenuManager(): DockMenuManager =
                if (Os.INSTANCE.isWindows) JumpListManager() else EmptyDockMenuManager()

        // Built on first access under lazy's default synchronized mode, so the OS check runs only
        // once.
        val instance: DockMenuManager by lazy {
            createDockMenuManager()
        }
    }

    private class EmptyDockMenuManager : DockMenuManager() {
        override fun updateDockMenu(dockMenu: DockMenu): List<DockMenuItem<*>> =
                listOf()
    }
}
