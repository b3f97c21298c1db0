/*
 * Obtains the DockMenuManager instance inside a tracing span named dockMenuManager.
 */
package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span

internal object AwtSkikoWindowManagerDockMenuManagerLazy : () -> DockMenuManager {
  override fun invoke(): DockMenuManager {
    return span("dockMenuManager") { AwtSkikoWindowManagerDockMenuManagerInstance() }
  }
}
