package elnovia.windowManagement.impl

object FakeWindowManagerCommandExecutorClosure2x1x11 : (Unit) -> Unit {
  override fun invoke(it: Unit) {

  }
}
