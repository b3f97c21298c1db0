/*
 * Sets the taskbar progress indicator and stores the value, logging at info level when the
 * platform does not support it.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Taskbar

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.dockProgress
import elnovia.windowManagement.extensions.getOrNull

internal object AwtSkikoWindowManagerDockProgressSetter : (PropertyPresence<Double>) -> Unit {
  override fun invoke(value: PropertyPresence<Double>) {
    val newValue = value.getOrNull()
    try {
      // An absent value is passed as -1, and fractions are truncated, so 42.9 becomes 42.
      Taskbar.getTaskbar().setProgressValue(newValue?.toInt() ?: -1)
    } catch (t: UnsupportedOperationException) {
      AwtSkikoWindowManager.logger.info(t)
    }
    AwtSkikoWindowManager.dockProgress = newValue
  }
}
