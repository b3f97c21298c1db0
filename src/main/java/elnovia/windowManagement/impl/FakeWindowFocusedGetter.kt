package elnovia.windowManagement.impl

/**
 * Reads the window's focused flag directly from the window.
 */
internal class FakeWindowFocusedGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.focused
}
