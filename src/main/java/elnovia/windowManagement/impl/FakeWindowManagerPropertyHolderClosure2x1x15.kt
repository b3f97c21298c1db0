package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

internal object FakeWindowManagerPropertyHolderClosure2x1x15 : () -> (Event<out WindowEvent>) -> Boolean {
    override fun invoke(): (Event<out WindowEvent>) -> Boolean = FakeWindowManager.shouldBeepForUnhandledEvent
}
