/*
 * Posts a WINDOW_CLOSING event to the frame, the same event the close button produces, rather than
 * disposing or hiding it.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.event.WindowEvent

internal class AwtSkikoWindowCloseCommand(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    window.jFrame.dispatchEvent(WindowEvent(window.jFrame, WindowEvent.WINDOW_CLOSING))
  }
}
