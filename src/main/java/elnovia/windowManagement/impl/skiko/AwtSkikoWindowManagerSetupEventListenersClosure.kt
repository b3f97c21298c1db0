package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerSetupEventListenersClosure : () -> Unit {
  override fun invoke(): Unit {
    return AwtSkikoWindowManager.setOsHandlers()
  }
}
