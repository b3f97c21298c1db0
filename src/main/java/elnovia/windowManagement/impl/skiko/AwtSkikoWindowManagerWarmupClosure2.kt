package elnovia.windowManagement.impl.skiko

import java.awt.Toolkit

internal object AwtSkikoWindowManagerWarmupClosure2: () -> Toolkit {
  override fun invoke(): Toolkit = Toolkit.getDefaultToolkit()
}
