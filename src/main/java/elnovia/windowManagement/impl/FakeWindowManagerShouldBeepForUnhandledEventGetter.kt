/*
 * Returns whatever predicate FakeWindowManager currently holds, so a predicate stored by the
 * matching setter is seen on the next call.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

internal object FakeWindowManagerShouldBeepForUnhandledEventGetter : () -> (Event<out WindowEvent>) -> Boolean {
    override fun invoke(): (Event<out WindowEvent>) -> Boolean = FakeWindowManager.shouldBeepForUnhandledEvent
}
