/*
 * Ends the fake event loop by emptying windowById and then closing events; it throws
 * RuntimeException when events is null, so it must follow a started loop.
 */
package elnovia.windowManagement.impl

object FakeWindowManagerStopApplicationCommand : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    val events = FakeWindowManager.events
                 ?: throw RuntimeException("Event loop has not been started")
    FakeWindowManager.windowById.clear()
    events.close()
  }
}
