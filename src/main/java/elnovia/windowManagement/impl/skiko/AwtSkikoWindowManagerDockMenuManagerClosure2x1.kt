package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerDockMenuManagerClosure2x1 : () -> DockMenuManager {
  override fun invoke(): DockMenuManager =
    DockMenuManager.instance
}
