package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span

internal object AwtSkikoWindowManagerDockMenuManagerClosure2 : () -> DockMenuManager {
  override fun invoke(): DockMenuManager {
    return span("dockMenuManager") { AwtSkikoWindowManagerDockMenuManagerClosure2x1() }
  }
}
