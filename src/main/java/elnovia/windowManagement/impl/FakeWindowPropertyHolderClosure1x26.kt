package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x26(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        window.visible = p1
    }
}
