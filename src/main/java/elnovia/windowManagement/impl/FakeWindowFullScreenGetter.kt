package elnovia.windowManagement.impl

/**
 * Reads the window's full-screen flag directly from the window.
 */
internal class FakeWindowFullScreenGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.fullScreen
}
