/*
 * Reads the toolkit's multi-click interval desktop property and falls back to 500 when the
 * property is absent.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Toolkit

internal object AwtSkikoWindowManagerMultiClickIntervalGetter : () -> Int {
  override fun invoke(): Int {
    return Toolkit.getDefaultToolkit()
      .getDesktopProperty("awt.multiClickInterval")
      ?.let { it as Int } ?: 500
  }
}
