package elnovia.windowManagement.impl.skiko

import java.util.concurrent.atomic.AtomicLong

internal class AwtSkikoWindowManagerCommandExecutorClosure2x1x1x4(
  private val warnWhenQueueSizeMoreThan: Int,
  private val lastTimeLogged: AtomicLong,
  private val loggingTimeout: Long,
  private val numberOfLoggedExceptions: AtomicLong,
  private val maxNumberOfLoggedExceptions: Int,
  private val warnWhenTaskTimeMoreThan: Long,
) : (() -> Unit) -> Unit {
  override fun invoke(f: () -> Unit) {
    invokeLaterImpl(
      warnWhenQueueSizeMoreThan,
      lastTimeLogged,
      loggingTimeout,
      numberOfLoggedExceptions,
      maxNumberOfLoggedExceptions,
      warnWhenTaskTimeMoreThan,
      f
    )
  }
}
