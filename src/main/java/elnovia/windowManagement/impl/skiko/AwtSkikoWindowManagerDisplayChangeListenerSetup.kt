/*
 * Registers the display change listener through the window manager.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerDisplayChangeListenerSetup : () -> Unit {
  override fun invoke(): Unit {
    return AwtSkikoWindowManager.addDisplayChangeListener()
  }
}
