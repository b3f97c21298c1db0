/*
 * Replaces the beep predicate on the shared FakeWindowManager; the getter reads this same field,
 * so every later read returns the new predicate.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

internal object FakeWindowManagerShouldBeepForUnhandledEventSetter : ((Event<out WindowEvent>) -> Boolean) -> Unit {
    override fun invoke(p1: (Event<out WindowEvent>) -> Boolean) {
        FakeWindowManager.shouldBeepForUnhandledEvent = p1
    }
}
