/*
 * Passes each submitted task to invokeLaterImpl, together with the queue-size and task-time
 * warning limits, logging timeout and logged-exception cap it was built with. Its AtomicLong
 * counters are held by reference, so instances built on the same counters share one logging
 * throttle.
 */
package elnovia.windowManagement.impl.skiko

import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration

internal class AwtSkikoWindowManagerInvokeLaterAssertCommand(
  private val warnWhenQueueSizeMoreThan: Int,
  private val lastTimeLogged: AtomicLong,
  private val loggingTimeout: Duration,
  private val numberOfLoggedExceptions: AtomicLong,
  private val maxNumberOfLoggedExceptions: Int,
  private val warnWhenTaskTimeMoreThan: Duration,
) : (() -> Unit) -> Unit {
  override fun invoke(it: () -> Unit) {
    invokeLaterImpl(
      warnWhenQueueSizeMoreThan,
      lastTimeLogged,
      loggingTimeout,
      numberOfLoggedExceptions,
      maxNumberOfLoggedExceptions,
      warnWhenTaskTimeMoreThan,
      it
    )
  }
}
