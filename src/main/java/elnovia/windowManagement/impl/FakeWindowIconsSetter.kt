package elnovia.windowManagement.impl

/**
 * Replaces the window's icon list with the one given.
 */
internal class FakeWindowIconsSetter(private val window: FakeWindow) : (List<ByteArray>) -> Unit {
    override fun invoke(icons: List<ByteArray>) {
        window.icons = icons
    }
}
