package elnovia.windowManagement.impl.skiko

import java.awt.Toolkit

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x7 : () -> Int {
  override fun invoke(): Int {
    return Toolkit.getDefaultToolkit()
      .getDesktopProperty("awt.multiClickInterval")
      ?.let { it as Int } ?: 500
  }
}
