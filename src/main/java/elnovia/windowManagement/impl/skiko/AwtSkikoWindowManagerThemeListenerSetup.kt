/*
 * Registers the theme listener by delegating to the manager's addThemeListener.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerThemeListenerSetup : () -> Unit {
  override fun invoke(): Unit {
    return AwtSkikoWindowManager.addThemeListener()
  }
}
