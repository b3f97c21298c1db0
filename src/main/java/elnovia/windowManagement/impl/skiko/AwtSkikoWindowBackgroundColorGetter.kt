/*
 * Builds a Color4f from the frame's AWT background float components, alpha included.
 */
package elnovia.windowManagement.impl.skiko

import org.jetbrains.skia.Color4f

internal class AwtSkikoWindowBackgroundColorGetter(private val window: AwtSkikoWindow) : () -> Color4f {
    override fun invoke(): Color4f = Color4f(window.jFrame.background.getComponents(null))
}
