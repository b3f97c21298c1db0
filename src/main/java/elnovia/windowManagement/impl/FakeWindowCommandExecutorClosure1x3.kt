package elnovia.windowManagement.impl

internal object FakeWindowCommandExecutorClosure1x3 : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
