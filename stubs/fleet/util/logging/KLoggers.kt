/*
 * Stand-in for the fleet logging library, which no package registry serves: only the members this
 * project calls. It logs for real through java.util.logging (trace = FINEST, debug = FINE,
 * info = INFO, warn = WARNING, error = SEVERE).
 */
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

class KLogger(private val logger: Logger) {
  val isTraceEnabled: Boolean get() = logger.isLoggable(Level.FINEST)
  val isDebugEnabled: Boolean get() = logger.isLoggable(Level.FINE)
  val isInfoEnabled: Boolean get() = logger.isLoggable(Level.INFO)
  val isWarnEnabled: Boolean get() = logger.isLoggable(Level.WARNING)
  val isErrorEnabled: Boolean get() = logger.isLoggable(Level.SEVERE)

  private fun log(level: Level, t: Throwable?, message: () -> Any?) {
    if (logger.isLoggable(level)) logger.log(level, message()?.toString(), t)
  }

  fun trace(message: String) = log(Level.FINEST, null) { message }
  fun trace(t: Throwable?, message: String) = log(Level.FINEST, t) { message }
  fun trace(message: () -> Any?) = log(Level.FINEST, null, message)

  fun debug(message: String) = log(Level.FINE, null) { message }
  fun debug(t: Throwable?) = log(Level.FINE, t) { t?.message }
  fun debug(t: Throwable?, message: String) = log(Level.FINE, t) { message }
  fun debug(message: () -> Any?) = log(Level.FINE, null, message)
  fun debug(t: Throwable?, message: () -> Any?) = log(Level.FINE, t, message)

  fun info(message: String) = log(Level.INFO, null) { message }
  fun info(t: Throwable?) = log(Level.INFO, t) { t?.message }
  fun info(t: Throwable?, message: String) = log(Level.INFO, t) { message }
  fun info(message: () -> Any?) = log(Level.INFO, null, message)
  fun info(t: Throwable?, message: () -> Any?) = log(Level.INFO, t, message)

  fun warn(message: String) = log(Level.WARNING, null) { message }
  fun warn(t: Throwable?) = log(Level.WARNING, t) { t?.message }
  fun warn(t: Throwable?, message: String) = log(Level.WARNING, t) { message }
  fun warn(message: () -> Any?) = log(Level.WARNING, null, message)
  fun warn(t: Throwable?, message: () -> Any?) = log(Level.WARNING, t, message)

  fun error(message: String) = log(Level.SEVERE, null) { message }
  fun error(t: Throwable?, message: String) = log(Level.SEVERE, t) { message }
  fun error(message: () -> Any?) = log(Level.SEVERE, null, message)
  fun error(t: Throwable?, message: () -> Any?) = log(Level.SEVERE, t, message)
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getLogger(owner.qualifiedName ?: owner.java.name))
}
