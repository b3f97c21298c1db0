package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x37(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.alwaysInFront
}
