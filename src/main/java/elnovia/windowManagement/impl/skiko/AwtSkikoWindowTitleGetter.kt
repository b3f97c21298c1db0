/*
 * Reads the window's title straight from its AWT frame.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowTitleGetter(private val window: AwtSkikoWindow) : () -> String {
  override fun invoke(): String {
    return window.jFrame.title
  }
}
