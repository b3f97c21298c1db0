/*
 * Raises the window's frame above other windows; on macOS it also asks the desktop to bring the
 * application to the foreground.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os

import java.awt.Desktop

internal class AwtSkikoWindowToFrontCommand(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    window.jFrame.toFront()
    when (Os.INSTANCE.type) {
      Os.Type.Windows -> {
      }
      Os.Type.MacOS -> {
        // bring the application to the front
        Desktop.getDesktop().requestForeground(false)
      }
      else -> {}
    }
  }
}
