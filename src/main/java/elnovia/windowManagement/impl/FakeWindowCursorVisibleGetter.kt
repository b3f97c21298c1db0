/*
 * Reads the window's cursor-visible flag directly from the window.
 */
package elnovia.windowManagement.impl

internal class FakeWindowCursorVisibleGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.cursorVisible
}
