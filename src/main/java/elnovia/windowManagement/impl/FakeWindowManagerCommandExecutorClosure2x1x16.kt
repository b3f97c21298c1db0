package elnovia.windowManagement.impl

object FakeWindowManagerCommandExecutorClosure2x1x16 : (String) -> Unit {
  override fun invoke(it: String) {
  }
}
