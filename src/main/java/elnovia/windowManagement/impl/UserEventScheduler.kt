/*
 * Queues a lambda to run on the loop thread as a user event with no result deferred. The caller
 * never learns the outcome, and a failed enqueue is only logged.
 */
package elnovia.windowManagement.impl

import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking

import elnovia.windowManagement.extensions.userEvent

internal object UserEventScheduler : (() -> Unit) -> Unit {
    override fun invoke(it: () -> Unit) {
        val events = FakeWindowManager.events ?: throw RuntimeException("Could not schedule invocation: Event loop has not been started")
        events
            .trySendBlocking(userEvent(nonce = 0, lambda = it) to null)
            .onFailure { throwable -> FakeWindowManager.logger.warn(throwable, "Could not schedule invocation") }
    }
}
