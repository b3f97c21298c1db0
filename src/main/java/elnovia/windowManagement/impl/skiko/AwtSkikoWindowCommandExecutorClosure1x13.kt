package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowCommandExecutorClosure1x13(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    window.customTitleBar?.forceHitTest(true)
  }
}
