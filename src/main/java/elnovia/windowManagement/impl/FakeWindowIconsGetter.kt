package elnovia.windowManagement.impl

/**
 * Returns the list of icon byte arrays stored on the window.
 */
internal class FakeWindowIconsGetter(private val window: FakeWindow) : () -> List<ByteArray> {
    override fun invoke(): List<ByteArray> = window.icons
}
