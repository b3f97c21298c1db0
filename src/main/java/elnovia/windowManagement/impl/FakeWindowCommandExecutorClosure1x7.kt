package elnovia.windowManagement.impl

internal object FakeWindowCommandExecutorClosure1x7 : (Unit) -> List<Pair<String, String>> {
    override fun invoke(p1: Unit) = emptyList<Pair<String, String>>()
}
