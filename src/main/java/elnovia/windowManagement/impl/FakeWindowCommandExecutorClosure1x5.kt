package elnovia.windowManagement.impl

internal class FakeWindowCommandExecutorClosure1x5(private val window: FakeWindow) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        window.focused = true
    }
}
