package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x40(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        window.maximized = value
    }
}
