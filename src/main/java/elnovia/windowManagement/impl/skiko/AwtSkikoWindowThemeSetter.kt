/*
 * Replaces the theme stored on the window with the given one.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Theme

internal class AwtSkikoWindowThemeSetter(private val owner: AwtSkikoWindow) : (Theme) -> Unit {
  override fun invoke(theme: Theme) {
    owner.theme = theme
  }
}
