/*
 * Returns the default AWT toolkit, which is created on first use.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Toolkit

internal object AwtSkikoWindowManagerToolkitLoader: () -> Toolkit {
  override fun invoke(): Toolkit = Toolkit.getDefaultToolkit()
}
