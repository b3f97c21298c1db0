package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x25(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.visible
}
