/*
 * Reports the custom title bar height as Present when the window holds one, and Absent when it
 * holds null.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal class FakeWindowCustomTitleBarHeightGetter(
    private val window: FakeWindow,
) : () -> PropertyPresence<Float> {
    override fun invoke() = PropertyPresence.ofNullable(window.customTitleBarHeight)
}
