/*
 * Forces a hit test on the custom title bar, and does nothing when there is none.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowForceHitTestCommand(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    window.customTitleBar?.forceHitTest(true)
  }
}
