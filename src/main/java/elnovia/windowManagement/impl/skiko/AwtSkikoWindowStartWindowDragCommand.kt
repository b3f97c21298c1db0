/*
 * Starts moving the window with the mouse through the JetBrains Runtime window-move API, mapping
 * the library's mouse button to an AWT button number. When the runtime lacks that API, it logs a
 * warning instead and records in the shared reference that it did, so later calls stay silent.
 */
package elnovia.windowManagement.impl.skiko

import com.jetbrains.JBR

import java.util.concurrent.atomic.AtomicReference

import elnovia.windowManagement.api.MouseButton

internal class AwtSkikoWindowStartWindowDragCommand(
  private val windowMoveWarningLogged: AtomicReference<Boolean?>,
  private val window: AwtSkikoWindow,
) : (MouseButton) -> Unit {
  override fun invoke(mouseButton: MouseButton) {
    if (!JBR.isWindowMoveSupported()) {
      // Null and false both mean no warning has been logged yet; only true suppresses it.
      if (windowMoveWarningLogged.get() != true) {
        AwtSkikoWindowManager.logger.warn {
          "Incompatible Java runtime for dragging the window from within the content area." +
          " Please make sure you are running a JetBrains Runtime (JBR) with at least version 17.0.7-b829\n" +
          "Current runtime: ${System.getProperty("java.vendor")} " +
          System.getProperty("java.runtime.version", System.getProperty("java.version", "unknown"))
        }
        windowMoveWarningLogged.set(true)
      }
    } else {
      // AWT mouse button numbers: 1 = left, 2 = middle, 3 = right
      val awtMouseButton = when (mouseButton) {
        MouseButton.Left -> 1
        MouseButton.Right -> 3
        MouseButton.Middle -> 2
        else -> error("Unsupported mouse button used for starting a window drag: $mouseButton")
      }
      // The frame and the AWT button number go to the runtime, which moves the frame along with
      // the mouse.
      JBR.getWindowMove().startMovingTogetherWithMouse(window.jFrame, awtMouseButton)
    }
  }
}
