/*
 * Returns the Skia Color4f currently stored as the window's background color.
 */
package elnovia.windowManagement.impl

import org.jetbrains.skia.Color4f

internal class FakeWindowBackgroundColorGetter(private val window: FakeWindow) : () -> Color4f {
    override fun invoke(): Color4f = window.backgroundColor
}
