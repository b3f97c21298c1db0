package elnovia.windowManagement.impl

object FakeWindowManagerCommandExecutorClosure2x1x15 : (Pair<String, String>) -> Unit {
  override fun invoke(it: Pair<String, String>) {
  }
}
