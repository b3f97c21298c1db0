package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x36(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.focused
}
