/*
 * On Linux, AWT reports horizontal wheel motion as presses of mouse buttons 4 and 5. Callers test
 * each mouse event with isHorizontalScrollEvent. A match goes to decodeHorizontalScrollEvent,
 * which makes a wheel event. Any other button goes through mapNonScrollingButton, which closes the
 * gap the two scroll buttons leave in the numbering.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os
import java.awt.event.MouseEvent
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.extensions.WindowEvent

object AwtQuirksOnLinux {

  // usually
  private const val scrollRightButton = 4
  private const val scrollLeftButton = 5

  private val horizontalScrollButtons = scrollRightButton..scrollLeftButton

  private const val scrollFactor = 3.0f

  /**
   * Buttons below 4 are kept, 4 and 5 throw, and higher buttons drop by two, so button 6 becomes
   * 4.
   */
  fun mapNonScrollingButton(button: Int): Int =
    when (button) {
      in 0 until horizontalScrollButtons.first -> button
      in horizontalScrollButtons -> error("Unexpected button for what was assumed not to be a horizontal scroll event on Linux: $button")
      else -> {
        button - horizontalScrollButtons.count()
      }
    }

  /**
   * Only Linux is checked, so other platforms never take this path.
   */
  fun isHorizontalScrollEvent(mouseEvent: MouseEvent): Boolean = Os.INSTANCE.isLinux && mouseEvent.button in horizontalScrollButtons

  fun decodeHorizontalScrollEvent(mouseEvent: MouseEvent, window: AwtSkikoWindow, pressedMouseButtons: Set<MouseButton>): Event<out WindowEvent> {
    val sign =
      when (mouseEvent.button) {
        scrollRightButton -> -1f
        scrollLeftButton -> 1f
        else -> error("Unexpected button for what was assumed to be a horizontal scroll event on Linux: ${mouseEvent.button}")
      }
    // The horizontal delta is sign × 10 × 3: −30 for button 4 and +30 for button 5. The vertical
    // delta is always zero.
    return WindowEvent.mouseWheelTurned(
      window.windowId,
      mouseEvent.getRootRelativePosition(),
      mouseEvent.locationOnScreen.toWindowManagementPoint(),
      Point((sign * 10.0 * scrollFactor).toFloat(), 0f),
      pressedMouseButtons,
      mouseEvent.getKeyboardModifiers(),
      mouseEvent
    )
  }
}
