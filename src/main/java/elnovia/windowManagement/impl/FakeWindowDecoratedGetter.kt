package elnovia.windowManagement.impl

/**
 * Reads the window's decorated flag directly from the window.
 */
internal class FakeWindowDecoratedGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.decorated
}
