/*
 * Returns whether the manager's OS theme detector reports a dark theme.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerFoundationWarmup : () -> Boolean {
  override fun invoke(): Boolean {
    return AwtSkikoWindowManager.osThemeDetector.isDark()
  }
}
