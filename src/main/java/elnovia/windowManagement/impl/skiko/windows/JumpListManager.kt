/*
 * Publishes a dock menu as a Windows Jump List through the skiko JumpList builder. User tasks are
 * added directly, while recent items go into one "Recent Workspaces" category after any the user
 * has removed from the list are filtered out. The removed items are returned to the caller as
 * recent-item menu entries. If Jump Lists are unsupported, nothing is built and an empty list is
 * returned.
 */
package elnovia.windowManagement.impl.skiko.windows

import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import elnovia.windowManagement.api.DockMenu
import elnovia.windowManagement.api.DockMenuItem
import elnovia.windowManagement.api.letIfIs
import elnovia.windowManagement.extensions.WindowsJumpListRecentItem
import elnovia.windowManagement.extensions.WindowsJumpListTask
import elnovia.windowManagement.extensions.getWindowsJumpListRecentItemArgument
import elnovia.windowManagement.extensions.windowsJumpListRecentItem
import elnovia.windowManagement.impl.skiko.DockMenuManager
import org.jetbrains.skiko.windows.JumpList
import org.jetbrains.skiko.windows.JumpListException
import org.jetbrains.skiko.windows.JumpListItem

class JumpListManager : DockMenuManager() {
    companion object {
        private val logger: KLogger = KLoggers.logger(JumpListManager::class)
    }

    override fun updateDockMenu(dockMenu: DockMenu): List<DockMenuItem<*>> {
        if (!JumpList.isSupported()) {
            logger.info { "Windows Jump Lists are not supported on this platform." }
            return emptyList()
        }
        return JumpList.build {
            beginList()
            // Read after beginList; a recent item is skipped when its argument equals the
            // arguments of any removed item, so removed entries are not re-added.
            val removedItems = getRemovedItems()
            val remainingItems = dockMenu.items.mapNotNull {
                it.letIfIs(WindowsJumpListRecentItem) { recentItem: DockMenuItem<WindowsJumpListRecentItem> ->
                    val item = recentItem.takeUnless {
                        removedItems.any { recentItemFromBuilder: JumpListItem ->
                            recentItemFromBuilder.arguments == recentItem.getWindowsJumpListRecentItemArgument()
                        } 
                    }
                    item?.toSkikoJumpListItem()
                }
            }
            dockMenu.items
                .mapNotNull { it.letIfIs(WindowsJumpListTask) { task -> task.toSkikoJumpListItem() } }
                .forEach { addUserTask(it) }
            // No category is added when every recent item was removed or the menu had none.
            if (remainingItems.isNotEmpty()) {
                addCategory("Recent Workspaces", remainingItems)
            }
            // A failed result from commit only logs a warning, and a thrown JumpListException logs
            // an error; in both cases the removed items are still returned.
            try {
                val exception = commit().exceptionOrNull()
                exception?.let { exception -> logger.warn { "The Jump List has been successfully committed, but some items may be missing: $exception" } }
            } catch (e: JumpListException) {
                logger.error { "Failed to commit the Jump List: $e" }
            }
            
            return@build removedItems.map { windowsJumpListRecentItem(it.title, it.arguments) }
        }
    }
}

/**
 * Distinct JVM names are needed because both extensions erase to the same signature on
 * DockMenuItem.
 */
@JvmName("recentItemToSkikoJumpListItem")
internal fun DockMenuItem<WindowsJumpListRecentItem>.toSkikoJumpListItem(): JumpListItem =
    JumpListItem(payload.title, payload.arguments)

@JvmName("taskToSkikoJumpListItem")
internal fun DockMenuItem<WindowsJumpListTask>.toSkikoJumpListItem(): JumpListItem =
    JumpListItem(payload.title, payload.arguments)
