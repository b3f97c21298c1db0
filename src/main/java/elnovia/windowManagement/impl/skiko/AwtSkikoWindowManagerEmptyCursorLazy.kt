package elnovia.windowManagement.impl.skiko

import java.awt.Cursor
import java.awt.Point
import java.awt.Toolkit
import java.awt.image.BufferedImage

// A fully transparent cursor, which hides the pointer over a window.
internal object AwtSkikoWindowManagerEmptyCursorLazy : () -> Cursor {
  override fun invoke(): Cursor =
    Toolkit.getDefaultToolkit().createCustomCursor(BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), Point(0, 0), "empty")
}
