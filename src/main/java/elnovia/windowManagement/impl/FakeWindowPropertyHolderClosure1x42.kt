package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x42(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        window.minimized = value
    }
}
