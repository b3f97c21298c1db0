package elnovia.windowManagement.impl

object FakeWindowManagerCommandExecutorClosure2x1x13 : ((() -> Unit)?) -> Unit {
  override fun invoke(it: (() -> Unit)?) {

  }
}
