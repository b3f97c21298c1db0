package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x32(private val window: FakeWindow) : () -> List<ByteArray> {
    override fun invoke(): List<ByteArray> = window.icons
}
