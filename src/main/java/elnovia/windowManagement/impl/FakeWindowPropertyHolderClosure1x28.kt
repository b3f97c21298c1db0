package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x28(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.cursorVisible
}
