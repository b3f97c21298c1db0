/*
 * Registers a getter for each window manager property key, plus a setter where the property can be
 * written. The menu and dock properties are stored in shared fields on FakeWindowManager, so every
 * holder built here reads and writes the same state.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.implement

// Builds the property holder with the fake getters and setters for every window manager property.
internal object FakeWindowManagerPropertyHolderLazy : () -> FleetUtilPropertyHolder<WindowManager> {
  /**
   * Each call builds a new holder, but the state behind it lives in the shared FakeWindowManager
   * object.
   */
  override fun invoke(): FleetUtilPropertyHolder<WindowManager> = FleetUtilPropertyHolder<WindowManager> {
    // Keys registered with only a getter, such as screens, windows, clipboard and
    // multiClickInterval, get no setter here.
    implement(WindowManagerPropertyKeys.screens, FakeWindowManagerScreensGetter)
    implement(WindowManagerPropertyKeys.windows, FakeWindowManagerWindowsGetter)
    // Menu and the three dock keys round-trip through FakeWindowManager: setting Absent stores
    // null, which the getter reports back as Absent.
    implement(WindowManagerPropertyKeys.menu, FakeWindowManagerMenuGetter, FakeWindowManagerMenuSetter)
    implement(WindowManagerPropertyKeys.dockIconPath, FakeWindowManagerDockIconPathGetter, FakeWindowManagerDockIconPathSetter)
    implement(WindowManagerPropertyKeys.dockBadge, FakeWindowManagerDockBadgeGetter, FakeWindowManagerDockBadgeSetter)
    implement(WindowManagerPropertyKeys.dockProgress, FakeWindowManagerDockProgressGetter, FakeWindowManagerDockProgressSetter)
    // Clipboard reads always return FakeClipboard.
    implement(WindowManagerPropertyKeys.clipboard, FakeWindowManagerClipboardGetter)
    // This is fixed at 500, since no setter is registered for it.
    implement(WindowManagerPropertyKeys.multiClickInterval, FakeWindowManagerMultiClickIntervalGetter)
    implement(WindowManagerPropertyKeys.useKeyCodesFromModifierLayers, FakeWindowManagerUseKeyCodesFromModifierLayersGetter, FakeWindowManagerUseKeyCodesFromModifierLayersSetter)
    implement(WindowManagerPropertyKeys.shouldBeepForUnhandledEvent, FakeWindowManagerShouldBeepForUnhandledEventGetter, FakeWindowManagerShouldBeepForUnhandledEventSetter)
  }
}
