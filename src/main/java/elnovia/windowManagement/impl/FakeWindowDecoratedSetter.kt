package elnovia.windowManagement.impl

/**
 * Writes the decorated flag straight onto the window.
 */
internal class FakeWindowDecoratedSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        window.decorated = p1
    }
}
