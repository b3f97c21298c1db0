package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x2(private val window: FakeWindow) : (String) -> Unit {
    override fun invoke(p1: String) {
        window.title = p1
    }
}
