package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerWarmupClosure5x1 : () -> Boolean {
  override fun invoke(): Boolean {
    return AwtSkikoWindowManager.osThemeDetector.isDark()
  }
}
