/*
 * Queues a lambda like UserEventScheduler does, but a failed enqueue throws to the caller instead
 * of being logged.
 */
package elnovia.windowManagement.impl

import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking

import elnovia.windowManagement.extensions.userEvent

internal object AssertedUserEventScheduler : (() -> Unit) -> Unit {
    override fun invoke(it: () -> Unit) {
        val events = FakeWindowManager.events ?: throw RuntimeException("Could not schedule asserted invocation: Event loop has not been started")
        events
            .trySendBlocking(userEvent(nonce = 0, lambda = it) to null)
            .onFailure { throwable -> throw RuntimeException("Could not schedule asserted invocation", throwable) }
    }
}
