/*
 * Reports the frame's isAlwaysOnTop flag directly from the JFrame.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowAlwaysInFrontGetter(private val owner: AwtSkikoWindow) : () -> Boolean {
  override fun invoke(): Boolean =
    owner.jFrame.isAlwaysOnTop
}
