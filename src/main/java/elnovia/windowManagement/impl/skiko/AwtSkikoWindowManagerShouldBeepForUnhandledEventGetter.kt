/*
 * Returns the manager's current predicate that decides, per window event, whether an unhandled
 * event should beep; the predicate itself is returned, not its result.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

internal object AwtSkikoWindowManagerShouldBeepForUnhandledEventGetter : () -> (Event<out WindowEvent>) -> Boolean {
  override fun invoke(): (Event<out WindowEvent>) -> Boolean {
    return AwtSkikoWindowManager.shouldBeepForUnhandledEvent
  }
}
