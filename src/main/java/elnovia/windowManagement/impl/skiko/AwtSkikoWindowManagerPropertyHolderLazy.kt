/*
 * Builds the window manager's property holder inside a tracing span, binding each manager property
 * key to a getter and, for writable keys, a setter. Name, screens, windows, clipboard and
 * multi-click interval are read-only. Menu, dock icon path, dock badge, dock progress,
 * modifier-layer key codes and the beep predicate can also be set. The dock icon setter is written
 * inline and updates the AWT taskbar icon itself.
 */
package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span
import java.awt.Taskbar
import java.awt.Toolkit
import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.getOrNull
import elnovia.windowManagement.extensions.implement

internal object AwtSkikoWindowManagerPropertyHolderLazy : () -> FleetUtilPropertyHolder<WindowManager> {
  override fun invoke(): FleetUtilPropertyHolder<WindowManager> =
    span("propertyHolder") {
      FleetUtilPropertyHolder {
        implement(WindowManagerPropertyKeys.name, AwtSkikoWindowManagerNameGetter)
        implement(WindowManagerPropertyKeys.screens, AwtSkikoWindowManagerScreensGetter)
        implement(WindowManagerPropertyKeys.windows, AwtSkikoWindowManagerWindowsGetter)
        implement(WindowManagerPropertyKeys.menu, AwtSkikoWindowManagerMenuGetter,
                  setter = AwtSkikoWindowManagerMenuSetter)
        implement(WindowManagerPropertyKeys.clipboard, AwtSkikoWindowManagerClipboardGetter)
        implement(WindowManagerPropertyKeys.multiClickInterval, AwtSkikoWindowManagerMultiClickIntervalGetter)
        implement(WindowManagerPropertyKeys.dockIconPath, AwtSkikoWindowManagerDockIconPathGetter, setter = { p ->
          span("WindowManagerPropertyKeys.DockIconPath") {
            // An absent path leaves dockIcon null, so no image is loaded and the taskbar icon is
            // set to null.
            val value = p.getOrNull()
            val dockIcon = value?.let {
              val defaultToolkit = span("Toolkit.getDefaultToolkit") { Toolkit.getDefaultToolkit() }
              // Toolkit.createImage with a string treats the value as an image file name.
              span("AWTToolkit.createImage") { defaultToolkit.createImage(value) }
            }
            try {
              Taskbar.getTaskbar().iconImage = dockIcon
            } catch (e: UnsupportedOperationException) {
              // Platforms without taskbar icon support throw UnsupportedOperationException here;
              // it is logged at info level and the path is still stored below.
              AwtSkikoWindowManager.logger.info(e)
            }
            AwtSkikoWindowManager.dockIconPath = value
          }
        })
        implement(WindowManagerPropertyKeys.dockBadge, AwtSkikoWindowManagerDockBadgeGetter,
                  setter = AwtSkikoWindowManagerDockBadgeSetter)
        implement(WindowManagerPropertyKeys.dockProgress, AwtSkikoWindowManagerDockProgressGetter,
                  setter = AwtSkikoWindowManagerDockProgressSetter)
        implement(WindowManagerPropertyKeys.useKeyCodesFromModifierLayers, AwtSkikoWindowManagerUseKeyCodesFromModifierLayersGetter,
                  setter = AwtSkikoWindowManagerUseKeyCodesFromModifierLayersSetter)
        implement(WindowManagerPropertyKeys.shouldBeepForUnhandledEvent, AwtSkikoWindowManagerShouldBeepForUnhandledEventGetter,
                  setter = AwtSkikoWindowManagerShouldBeepForUnhandledEventSetter)
      }
    }
}
