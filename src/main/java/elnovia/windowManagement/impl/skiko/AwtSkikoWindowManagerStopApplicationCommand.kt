/*
 * Stops the application by destroying every window the manager knows of and then completing the
 * stop future, which releases an event loop blocked on it.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Window
import elnovia.windowManagement.extensions.destroy
import elnovia.windowManagement.extensions.windows

internal object AwtSkikoWindowManagerStopApplicationCommand : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    AwtSkikoWindowManager.windows.forEach(Window::destroy)
    AwtSkikoWindowManager.completeOnStopApplication.complete(Unit)
  }
}
