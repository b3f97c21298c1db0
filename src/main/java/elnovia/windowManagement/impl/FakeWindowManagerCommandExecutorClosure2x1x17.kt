package elnovia.windowManagement.impl

object FakeWindowManagerCommandExecutorClosure2x1x17 : (Unit) -> Unit {
  override fun invoke(it: Unit) {
  }
}
