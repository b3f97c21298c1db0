/*
 * Wraps common property reads and commands of windows, screens and the window manager in
 * properties and functions that unwrap the Result or the missing value.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.Screen
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.api.WindowManager

val Window.title: String? get() = get(WindowPropertyKeys.title)

/**
 * !! throws NullPointerException when the window has no screen property; the same holds for
 * Screen.size.
 */
val Window.screen: Screen get() = get(WindowPropertyKeys.screen)!!

val Screen.size: Size get() = get(ScreenPropertyKeys.size)!!

val WindowManager.windows: Iterable<Window> get() = get(WindowManagerPropertyKeys.windows) ?: emptyList()

var WindowManager.dockProgress: Double?
  get() = get(WindowManagerPropertyKeys.dockProgress)?.getOrNull()
  set(value) {
    set(WindowManagerPropertyKeys.dockProgress, PropertyPresence.ofNullable(value)).getOrThrow()
  }

fun Window.destroy() {
  execute(WindowCommands.destroy, Unit).getOrThrow()
}

fun WindowManager.beep() {
  execute(WindowManagerCommands.beep, Unit).getOrThrow()
}
