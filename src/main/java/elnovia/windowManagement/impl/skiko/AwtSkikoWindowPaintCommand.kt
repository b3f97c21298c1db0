/*
 * Runs the paint callback on the window's latest canvas and skips it when latestCanvas is null.
 */
package elnovia.windowManagement.impl.skiko

import org.jetbrains.skia.Canvas

internal class AwtSkikoWindowPaintCommand(private val window: AwtSkikoWindow) : ((Canvas) -> Unit) -> Unit {
  override fun invoke(paint: (Canvas) -> Unit) {
    window.latestCanvas?.let(paint)
  }
}
