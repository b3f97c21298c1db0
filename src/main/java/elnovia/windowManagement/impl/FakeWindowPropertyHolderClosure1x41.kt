package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x41(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.minimized
}
