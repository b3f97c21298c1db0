/*
 * Supplies the light theme for every request, with no other choice.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Theme
import elnovia.windowManagement.extensions.Themes

internal object LightThemeProvider : (Unit) -> Theme {
    override fun invoke(it: Unit) = Themes.light
}
