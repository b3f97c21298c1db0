/*
 * Writes the value straight into the frame's isAlwaysOnTop flag.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowAlwaysInFrontSetter(private val owner: AwtSkikoWindow) : (Boolean) -> Unit {
  override fun invoke(newValue: Boolean): Unit =
    run { owner.jFrame.isAlwaysOnTop = newValue }
}
