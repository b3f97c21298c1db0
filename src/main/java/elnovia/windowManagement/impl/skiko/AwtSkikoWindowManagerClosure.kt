package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerClosure : () -> Unit {
  override fun invoke() {
    setupSkikoLogger()
  }
}
