/*
 * Supplies DockMenuManager.instance on each call.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerDockMenuManagerInstance : () -> DockMenuManager {
  override fun invoke(): DockMenuManager =
    DockMenuManager.instance
}
