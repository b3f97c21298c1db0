/*
 * Configures skiko logging by delegating to setupSkikoLogger.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerSkikoLoggerSetup : () -> Unit {
  override fun invoke() {
    setupSkikoLogger()
  }
}
