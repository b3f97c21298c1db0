/*
 * Adapts a fleet KLogger to Skiko's logger interface. Every level check and message call is
 * forwarded unchanged to impl, so the wrapped logger alone decides which levels are filtered out.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.logging.KLogger

import org.jetbrains.skiko.SkikoLoggerInterface

internal class SkikoLoggerImpl(
  val impl: KLogger,
) : SkikoLoggerInterface {

  /**
   * Level flags are read from impl on each access rather than cached, so a level change in impl
   * takes effect at once.
   */
  override val isDebugEnabled: Boolean get() =
    impl.isDebugEnabled

  override val isErrorEnabled: Boolean get() =
    impl.isErrorEnabled

  override val isInfoEnabled: Boolean get() =
    impl.isInfoEnabled

  override val isTraceEnabled: Boolean get() =
    impl.isTraceEnabled

  override val isWarnEnabled: Boolean get() =
    impl.isWarnEnabled

  override fun debug(message: String) {
    impl.debug(message)
  }

  /**
   * Throwable overloads pass the exception and the message together, so the wrapped logger can
   * record both.
   */
  override fun debug(t: Throwable, message: String) {
    impl.debug(t, message)
  }

  override fun error(message: String) {
    impl.error(message)
  }

  override fun error(t: Throwable, message: String) {
    impl.error(t, message)
  }

  override fun info(message: String) {
    impl.info(message)
  }

  override fun info(t: Throwable, message: String) {
    impl.info(t, message)
  }

  override fun trace(message: String) {
    impl.trace(message)
  }

  override fun trace(t: Throwable, message: String) {
    impl.trace(t, message)
  }

  override fun warn(message: String) {
    impl.warn(message)
  }

  override fun warn(t: Throwable, message: String) {
    impl.warn(t, message)
  }
}
