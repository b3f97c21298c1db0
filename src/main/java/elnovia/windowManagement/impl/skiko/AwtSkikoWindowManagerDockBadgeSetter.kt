/*
 * Sets or clears the taskbar icon badge. If the platform lacks support, the
 * UnsupportedOperationException is logged at info level and the value is still stored.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Taskbar

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal object AwtSkikoWindowManagerDockBadgeSetter : (PropertyPresence<String>) -> Unit {
  override fun invoke(value: PropertyPresence<String>) {
    val newValue = value.getOrNull()
    try {
      Taskbar.getTaskbar().setIconBadge(newValue)
    } catch (t: UnsupportedOperationException) {
      AwtSkikoWindowManager.logger.info(t)
    }
    AwtSkikoWindowManager.dockBadge = newValue
  }
}
