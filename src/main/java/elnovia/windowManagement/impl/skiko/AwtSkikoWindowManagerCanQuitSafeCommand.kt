package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerCanQuitSafeCommand : (Unit) -> Boolean {
  // Every quit handler is asked, even after one has refused.
  override fun invoke(it: Unit): Boolean =
    AwtSkikoWindowManager.quitHandlers.values.fold(true) { prev, canQuit -> canQuit() and prev }
}
