package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x21 : (Unit) -> Boolean {
  // Every quit handler is asked, even after one has refused.
  override fun invoke(it: Unit): Boolean =
    AwtSkikoWindowManager.quitHandlers.values.fold(true) { prev, canQuit -> canQuit() and prev }
}
