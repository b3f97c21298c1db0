package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x39(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.maximized
}
