package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x18(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.fullScreen
}
