package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerSetupEventListenersClosure3 : () -> Unit {
  override fun invoke(): Unit {
    return AwtSkikoWindowManager.addThemeListener()
  }
}
