package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span
import java.awt.Taskbar
import java.awt.Toolkit
import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.getOrNull
import elnovia.windowManagement.extensions.implement

internal object AwtSkikoWindowManagerPropertyHolderClosure2 : () -> FleetUtilPropertyHolder<WindowManager> {
  override fun invoke(): FleetUtilPropertyHolder<WindowManager> =
    span("propertyHolder") {
      FleetUtilPropertyHolder {
        implement(this, WindowManagerPropertyKeys.Name, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x1)
        implement(this, WindowManagerPropertyKeys.Screens, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x2)
        implement(this, WindowManagerPropertyKeys.Windows, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x3)
        implement(this, WindowManagerPropertyKeys.Menu, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x4,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x5)
        implement(this, WindowManagerPropertyKeys.Clipboard, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x6)
        implement(this, WindowManagerPropertyKeys.MultiClickInterval, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x7)
        implement(this, WindowManagerPropertyKeys.DockIconPath, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x8, setter = { p ->
          span("WindowManagerPropertyKeys.DockIconPath") {
            val value = p.getOrNull()
            val dockIcon = value?.let {
              val defaultToolkit = span("Toolkit.getDefaultToolkit") { Toolkit.getDefaultToolkit() }
              span("AWTToolkit.createImage") { defaultToolkit.createImage(value) }
            }
            try {
              Taskbar.getTaskbar().iconImage = dockIcon
            } catch (e: UnsupportedOperationException) {
              AwtSkikoWindowManager.logger.info(e)
            }
            AwtSkikoWindowManager.dockIconPath = value
          }
        })
        implement(this, WindowManagerPropertyKeys.DockBadge, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x10,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x11)
        implement(this, WindowManagerPropertyKeys.DockProgress, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x12,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x13)
        implement(this, WindowManagerPropertyKeys.UseKeyCodesFromModifierLayers, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x14,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x15)
        implement(this, WindowManagerPropertyKeys.ShouldBeepForUnhandledEvent, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x16,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x17)
      }
    }
}
