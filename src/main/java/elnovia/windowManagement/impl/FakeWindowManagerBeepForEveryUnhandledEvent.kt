package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

/**
 * Answers true for every window event it is given, regardless of its payload.
 */
internal object FakeWindowManagerBeepForEveryUnhandledEvent : (Event<out WindowEvent>) -> Boolean {
    override fun invoke(it: Event<out WindowEvent>): Boolean {
        return true
    }

}
