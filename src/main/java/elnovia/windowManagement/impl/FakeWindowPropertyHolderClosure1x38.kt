package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x38(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        window.alwaysInFront = value
    }
}
