/*
 * Runs the fake window manager's event loop on the calling thread until its event channel closes.
 * It claims the single handler slot and records the dispatch thread, then installs a fresh
 * unbounded channel of event and optional result-deferred pairs. EventSender and the schedulers
 * add to that channel, and the loop runs each user event's lambda and feeds every other pair to
 * emitEvent. The finally block releases the thread id, the channel and the handler slot, so a later
 * call can start a new loop.
 */
package elnovia.windowManagement.impl

import fleet.multiplatform.shims.currentThreadId

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.UiDispatcherFactory
import elnovia.windowManagement.api.letIfIs
import elnovia.windowManagement.extensions.UserEvent
import elnovia.windowManagement.extensions.eventLoopStarted
import elnovia.windowManagement.extensions.eventsCleared
import elnovia.windowManagement.extensions.lambda
import elnovia.windowManagement.extensions.openFilesRequest

internal object EventLoopRunner : ((Event<*>) -> EventHandlerResult) -> Unit {
    override fun invoke(eventHandler: (Event<*>) -> EventHandlerResult): Unit {
        // The compare-and-set succeeds only while no other loop holds the slot, so a second
        // concurrent call fails here before touching any shared state.
        check(FakeWindowManager.eventHandlerReference.compareAndSet(null, eventHandler)) {
            "Cannot have more than one event loop running at the same time"
        }
        // getAndSet records this thread first and reads the old value in the same step;
        // IsCurrentDispatchThread compares against what is stored here.
        val existingDispatchThread = FakeWindowManager.currentDispatchThreadId.getAndSet(currentThreadId())
        check(existingDispatchThread == null) {
            "Event loop already running on $existingDispatchThread; this is ${Thread.currentThread()}"
        }
        // create channel each time we run since it closes once and for all when previous run ends
        FakeWindowManager.events = Channel(
            capacity = Channel.UNLIMITED,
            onUndeliveredElement = { (e, deferred) ->
                FakeWindowManager.logger.error("undelivered ui event $e")
                deferred?.completeExceptionally(RuntimeException("event is lost"))
            }
        )

        try {
            // runBlocking keeps this thread busy until consumeEach returns, which happens only
            // when the channel is closed.
            runBlocking {
                UiDispatcherFactory.setWindowManager(FakeWindowManager)
                // queue an empty open-files request before the loop starts consuming
                FakeWindowManager.events?.send(openFilesRequest(emptyList()) to CompletableDeferred())
                // The open-files request queued above is still waiting in the channel, so handlers
                // see eventLoopStarted before they see it.
                FakeWindowManager.emitEvent(eventLoopStarted())
                FakeWindowManager.events?.consumeEach { (event, eventHandlerResultCompletableDeferred) ->
                    // events whose caller already gave up are skipped
                    if (eventHandlerResultCompletableDeferred?.isCancelled != true) {
                        // A user event runs its lambda and completes the deferred with Handled,
                        // or with the thrown error; it is the loop's own and never goes to the
                        // handler. Every other event goes to emitEvent.
                        if (event.isOfType(UserEvent)) {
                            event.letIfIs(UserEvent) {
                                try {
                                    it.lambda.invoke()
                                    eventHandlerResultCompletableDeferred?.complete(EventHandlerResult.Handled)
                                } catch (e: Throwable) {
                                    FakeWindowManager.logger.error(e, "Invocation of a function that was scheduled on the UI thread failed")
                                    eventHandlerResultCompletableDeferred?.completeExceptionally(e)
                                }
                            }
                        } else {
                            val result = FakeWindowManager.emitEvent(event)
                            eventHandlerResultCompletableDeferred?.complete(result)
                        }
                    }
                    // This check runs after each event, so eventsCleared is emitted once each time
                    // the queue drains, not once per event.
                    if (FakeWindowManager.events?.isEmpty == true) {
                        FakeWindowManager.emitEvent(eventsCleared())
                    }
                }
            }
        } finally {
            // Clearing the thread id here means IsCurrentDispatchThread returns false from this
            // point on.
            FakeWindowManager.currentDispatchThreadId.set(null)
            FakeWindowManager.events?.close()
            // Putting the slot back to null lets the next invoke pass its first check.
            check(FakeWindowManager.eventHandlerReference.compareAndSet(eventHandler, null)) {
                "EventHandler was replaced while event loop was running"
            }
        }
    }
}
