package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

// default is to beep for every unhandled event
internal object AwtSkikoWindowManagerBeepForEveryUnhandledEvent: (Event<out WindowEvent>) -> Boolean {
    override fun invoke(event: Event<out WindowEvent>) = true
}
