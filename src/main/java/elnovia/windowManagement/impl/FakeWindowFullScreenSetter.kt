package elnovia.windowManagement.impl

/**
 * Writes the full-screen flag straight onto the window.
 */
internal class FakeWindowFullScreenSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        window.fullScreen = p1
    }
}
