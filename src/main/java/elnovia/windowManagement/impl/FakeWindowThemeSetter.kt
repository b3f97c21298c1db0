/*
 * Stores the given theme on the wrapped FakeWindow; nothing else reacts here.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Theme

internal class FakeWindowThemeSetter(private val window: FakeWindow) : (Theme) -> Unit {
    override fun invoke(theme: Theme) {
        window.theme = theme
    }
}
