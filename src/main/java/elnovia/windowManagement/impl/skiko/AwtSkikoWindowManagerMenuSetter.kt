/*
 * Applies a new application menu, or its absence, to every open window's frame using the shared
 * menu callbacks, and only then stores it as the manager's current menu.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull
import elnovia.windowManagement.extensions.windows

internal object AwtSkikoWindowManagerMenuSetter : (PropertyPresence<ApplicationMenu>) -> Unit {
  override fun invoke(value: PropertyPresence<ApplicationMenu>) {
    val newValue = value.getOrNull()
    for (window in AwtSkikoWindowManager.windows) {
      // The cast throws if a window is not an AwtSkikoWindow; jFrame is reached only through that
      // type.
      window as AwtSkikoWindow
      AwtSkikoWindowManager.logger.trace { "Set app menu with ${newValue?.items?.size} items for ${window.windowId}" }
      updateAppMenu(window.jFrame, AwtSkikoWindowManager.menuCallbacks, newValue)
    }
    AwtSkikoWindowManager.menu = newValue
  }
}
