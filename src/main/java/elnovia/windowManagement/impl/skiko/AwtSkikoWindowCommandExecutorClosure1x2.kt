package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowCommandExecutorClosure1x2(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    if (!window.layer.isDisposed) {
      window.layer.needRedraw()
    }
  }
}
