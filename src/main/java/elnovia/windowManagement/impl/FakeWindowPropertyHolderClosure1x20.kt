package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x20(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.decorated
}
