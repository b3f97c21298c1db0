package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x29(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        window.cursorVisible = p1
    }
}
