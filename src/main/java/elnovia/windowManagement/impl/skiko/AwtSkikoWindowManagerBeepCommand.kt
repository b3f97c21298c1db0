/*
 * Plays the default AWT toolkit beep and ignores its Unit argument.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Toolkit

internal object AwtSkikoWindowManagerBeepCommand : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    Toolkit.getDefaultToolkit().beep()
  }
}
