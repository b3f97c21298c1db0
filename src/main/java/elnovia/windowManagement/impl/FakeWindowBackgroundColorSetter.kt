/*
 * Replaces the window's stored background color with the given Skia Color4f.
 */
package elnovia.windowManagement.impl

import org.jetbrains.skia.Color4f

internal class FakeWindowBackgroundColorSetter(private val window: FakeWindow) : (Color4f) -> Unit {
    override fun invoke(color: Color4f) {
        window.backgroundColor = color
    }
}
