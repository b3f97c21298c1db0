/*
 * Replaces the manager's beep predicate for unhandled window events, so later checks use the new
 * predicate.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

internal object AwtSkikoWindowManagerShouldBeepForUnhandledEventSetter : ((Event<out WindowEvent>) -> Boolean) -> Unit {
  override fun invoke(value: (Event<out WindowEvent>) -> Boolean) {
    AwtSkikoWindowManager.shouldBeepForUnhandledEvent = value
  }
}
