package elnovia.windowManagement.impl

internal object FakeWindowCommandExecutorClosure1x4 : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
