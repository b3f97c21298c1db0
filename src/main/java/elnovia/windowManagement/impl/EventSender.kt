/*
 * Posts an event to the running loop and returns a deferred that the loop completes with the
 * handler's result. Because the channel is unbounded, trySendBlocking does not wait for space.
 * After a run ends, the closed channel stays in the field, so sends then fail through onFailure
 * and not through the null check.
 */
package elnovia.windowManagement.impl

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult

internal object EventSender : (Event<*>) -> Deferred<EventHandlerResult> {
    override fun invoke(event: Event<*>): Deferred<EventHandlerResult> {
        val events = FakeWindowManager.events ?: throw RuntimeException("Could not dispatch event: Event loop has not been started")
        val eventHandlerResultCompletableDeferred: CompletableDeferred<EventHandlerResult> = CompletableDeferred()
        events
            .trySendBlocking(event to eventHandlerResultCompletableDeferred)
            .onFailure { throwable ->
                FakeWindowManager.logger.warn(throwable, "Could not dispatch event")
                // On a failed send the caller gets an exceptionally completed deferred instead of
                // an exception thrown here.
                eventHandlerResultCompletableDeferred
                    .completeExceptionally(RuntimeException("Could not dispatch event", throwable))
            }

        return eventHandlerResultCompletableDeferred
    }
}
