package elnovia.windowManagement.impl

import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.implement

// Builds the property holder with the fake getters and setters for every window manager property.
internal object FakeWindowManagerPropertyHolderClosure2 : () -> FleetUtilPropertyHolder<WindowManager> {
  override fun invoke(): FleetUtilPropertyHolder<WindowManager> = FleetUtilPropertyHolder<WindowManager> {
    implement(WindowManagerPropertyKeys.screens, FakeWindowManagerPropertyHolderClosure2x1x1)
    implement(WindowManagerPropertyKeys.windows, FakeWindowManagerPropertyHolderClosure2x1x2)
    implement(WindowManagerPropertyKeys.menu, FakeWindowManagerPropertyHolderClosure2x1x3, FakeWindowManagerPropertyHolderClosure2x1x4)
    implement(WindowManagerPropertyKeys.dockIconPath, FakeWindowManagerPropertyHolderClosure2x1x5, FakeWindowManagerPropertyHolderClosure2x1x6)
    implement(WindowManagerPropertyKeys.dockBadge, FakeWindowManagerPropertyHolderClosure2x1x7, FakeWindowManagerPropertyHolderClosure2x1x8)
    implement(WindowManagerPropertyKeys.dockProgress, FakeWindowManagerPropertyHolderClosure2x1x9, FakeWindowManagerPropertyHolderClosure2x1x10)
    implement(WindowManagerPropertyKeys.clipboard, FakeWindowManagerPropertyHolderClosure2x1x11)
    implement(WindowManagerPropertyKeys.multiClickInterval, FakeWindowManagerPropertyHolderClosure2x1x12)
    implement(WindowManagerPropertyKeys.useKeyCodesFromModifierLayers, FakeWindowManagerPropertyHolderClosure2x1x13, FakeWindowManagerPropertyHolderClosure2x1x14)
    implement(WindowManagerPropertyKeys.shouldBeepForUnhandledEvent, FakeWindowManagerPropertyHolderClosure2x1x15, FakeWindowManagerPropertyHolderClosure2x1x16)
  }
}
