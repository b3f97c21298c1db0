package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x15 : (Pair<String, String>) -> Unit {
  override fun invoke(it: Pair<String, String>) {
    // Intentionally does nothing.
  }
}
