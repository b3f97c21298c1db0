/*
 * Returns the picture most recently stored on the window, or null if there is none.
 */
package elnovia.windowManagement.impl.skiko

import org.jetbrains.skia.Picture

internal class AwtSkikoWindowGetLatestPictureCommand(private val window: AwtSkikoWindow) : (Unit) -> Picture? {
  override fun invoke(it: Unit): Picture? {
    return window.latestPicture
  }
}
