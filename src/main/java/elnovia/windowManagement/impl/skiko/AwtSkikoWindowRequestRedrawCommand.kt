/*
 * Asks the window's layer to redraw, but only while the layer has not been disposed.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowRequestRedrawCommand(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    if (!window.layer.isDisposed) {
      window.layer.needRedraw()
    }
  }
}
