/*
 * Routes Skiko's logging into a fleet logger through one shared, lazily created adapter.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.logging.KLoggers

import org.jetbrains.skiko.setupSkikoLoggerFactory

private val skikoLogger by lazy {
  SkikoLoggerImpl(KLoggers.logger(SkikoLoggerImpl::class))
}

fun setupSkikoLogger() {
  setupSkikoLoggerFactory { skikoLogger }
}
