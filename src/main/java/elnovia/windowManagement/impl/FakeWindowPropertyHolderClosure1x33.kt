package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x33(private val window: FakeWindow) : (List<ByteArray>) -> Unit {
    override fun invoke(icons: List<ByteArray>) {
        window.icons = icons
    }
}
