package elnovia.windowManagement.impl

object FakeWindowManagerCommandExecutorClosure2x1x20 : (Unit) -> Boolean {
  override fun invoke(it: Unit): Boolean {
    return true
  }
}
