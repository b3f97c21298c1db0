/*
 * Reports the window's current theme as stored on the window object.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Theme

internal class AwtSkikoWindowThemeGetter(private val owner: AwtSkikoWindow) : () -> Theme {
  override fun invoke(): Theme =
    owner.theme
}
