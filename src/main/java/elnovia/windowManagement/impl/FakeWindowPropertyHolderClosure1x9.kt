package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x9(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.resizable
}
