/*
 * Applies a requested cursor when it has an AWT form and stores both the requested cursor and its
 * AWT form on the window; a cursor with no AWT form only logs a warning.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Cursor

internal class AwtSkikoWindowCursorSetter(private val owner: AwtSkikoWindow) : (Cursor) -> Unit {
  override fun invoke(newValue: Cursor) {
    val name = newValue
    val awtCursor = name.toAWTCursor()

    if (awtCursor != null) {
      owner.apply {
        // While the pointer is hidden the frame keeps the empty cursor, so the stored AWT cursor
        // is applied later by the visibility setter.
        if (jFrame.cursor != emptyCursor && jFrame.cursor != awtCursor) {
          jFrame.cursor = awtCursor
        }

        latestAWTCursor = awtCursor
        latestCursor = name
      }
    } else {
      if (AwtSkikoWindowManager.logger.isWarnEnabled) {
        AwtSkikoWindowManager.logger.warn("Cursor not supported: $name")
      }
    }
  }
}
