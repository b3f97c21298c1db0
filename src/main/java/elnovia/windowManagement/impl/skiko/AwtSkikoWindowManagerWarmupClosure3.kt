package elnovia.windowManagement.impl.skiko

import org.jetbrains.skiko.Library

internal object AwtSkikoWindowManagerWarmupClosure3 : () -> Unit {
  override fun invoke() {
    Library.load()
  }
}
