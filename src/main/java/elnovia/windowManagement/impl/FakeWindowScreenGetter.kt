/*
 * Returns the screen recorded on the wrapped FakeWindow at each call.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Screen

internal class FakeWindowScreenGetter(private val window: FakeWindow) : () -> Screen {
    override fun invoke() = window.screen
}
