/*
 * Returns the theme currently stored on the wrapped FakeWindow.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Theme

internal class FakeWindowThemeGetter(private val window: FakeWindow) : () -> Theme {
    override fun invoke(): Theme = window.theme
}
