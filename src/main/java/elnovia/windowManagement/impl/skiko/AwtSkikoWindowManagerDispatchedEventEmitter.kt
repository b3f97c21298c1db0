/*
 * Emits a test-dispatched event on the event queue and completes the caller's deferred with the
 * handler result. If the caller cancelled while the event waited, the event is not emitted.
 */
package elnovia.windowManagement.impl.skiko

import kotlinx.coroutines.CompletableDeferred
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult

internal class AwtSkikoWindowManagerDispatchedEventEmitter(
  private val eventHandlerResultDeferred: CompletableDeferred<EventHandlerResult>,
  private val event: Event<*>,
) : () -> Unit {
  override fun invoke() {
    if(!eventHandlerResultDeferred.isCancelled) {
      AwtSkikoWindowManager.emitEvent(event).let { eventHandlerResultDeferred.complete(it) }
    }
  }
}
