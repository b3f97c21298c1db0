/*
 * Shows or hides the pointer by setting the frame cursor to the last applied AWT cursor or to the
 * empty cursor.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowCursorVisibleSetter(private val owner: AwtSkikoWindow) : (Boolean) -> Unit {
  override fun invoke(newValue: Boolean) {
    owner.jFrame.cursor = if (newValue) {
      owner.latestAWTCursor
    }
    else {
      emptyCursor
    }
  }
}
