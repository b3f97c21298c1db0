package elnovia.windowManagement.impl

object FakeWindowManagerCommandExecutorClosure2x1x14 : ((() -> Unit)?) -> Unit {
  override fun invoke(it: (() -> Unit)?) {

  }
}
