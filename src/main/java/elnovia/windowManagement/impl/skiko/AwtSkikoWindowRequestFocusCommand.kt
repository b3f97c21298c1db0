/*
 * Requests focus for the window's skiko layer; the Unit argument is unused.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowRequestFocusCommand(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    window.layer.requestFocus()
  }
}
