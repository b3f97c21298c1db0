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
        implement(WindowManagerPropertyKeys.name, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x1)
        implement(WindowManagerPropertyKeys.screens, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x2)
        implement(WindowManagerPropertyKeys.windows, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x3)
        implement(WindowManagerPropertyKeys.menu, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x4,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x5)
        implement(WindowManagerPropertyKeys.clipboard, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x6)
        implement(WindowManagerPropertyKeys.multiClickInterval, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x7)
        implement(WindowManagerPropertyKeys.dockIconPath, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x8, setter = { p ->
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
        implement(WindowManagerPropertyKeys.dockBadge, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x10,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x11)
        implement(WindowManagerPropertyKeys.dockProgress, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x12,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x13)
        implement(WindowManagerPropertyKeys.useKeyCodesFromModifierLayers, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x14,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x15)
        implement(WindowManagerPropertyKeys.shouldBeepForUnhandledEvent, AwtSkikoWindowManagerPropertyHolderClosure2x1x1x16,
                  setter = AwtSkikoWindowManagerPropertyHolderClosure2x1x1x17)
      }
    }
}
