/*
 * Sets the frame and content pane background with alpha forced to 1, so Color4f(0.2, 0.4, 0.6,
 * 0.5) becomes opaque; a color equal to the current background is skipped entirely.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Color

import org.jetbrains.skia.Color4f

internal class AwtSkikoWindowBackgroundColorSetter(private val window: AwtSkikoWindow) : (Color4f) -> Unit {
    override fun invoke(newBg: Color4f) {
        val bg = Color(newBg.r, newBg.g, newBg.b, 1f)
        if (bg != window.jFrame.background) {
            window.jFrame.background = bg
            window.jFrame.contentPane.background = bg
        }
    }
}
