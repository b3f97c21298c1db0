package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerSetupEventListenersClosure2 : () -> Unit {
  override fun invoke(): Unit {
    return AwtSkikoWindowManager.addDisplayChangeListener()
  }
}
