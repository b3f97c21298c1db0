package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x16 : () -> (Event<out WindowEvent>) -> Boolean {
  override fun invoke(): (Event<out WindowEvent>) -> Boolean {
    return AwtSkikoWindowManager.shouldBeepForUnhandledEvent
  }
}
