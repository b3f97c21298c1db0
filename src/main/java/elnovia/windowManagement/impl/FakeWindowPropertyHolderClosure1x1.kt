package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x1(private val window: FakeWindow) : () -> String {
    override fun invoke() = window.title
}
