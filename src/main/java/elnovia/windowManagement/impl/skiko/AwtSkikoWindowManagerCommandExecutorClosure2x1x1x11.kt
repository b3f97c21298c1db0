package elnovia.windowManagement.impl.skiko

import java.awt.Toolkit

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x11 : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    Toolkit.getDefaultToolkit().beep()
  }
}
