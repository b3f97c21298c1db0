/*
 * Writes the cursor-visible flag straight onto the window.
 */
package elnovia.windowManagement.impl

internal class FakeWindowCursorVisibleSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        window.cursorVisible = p1
    }
}
