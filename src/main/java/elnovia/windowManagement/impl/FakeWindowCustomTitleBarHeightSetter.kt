/*
 * Stores the custom title bar height; Absent clears it to null, which also makes the insets getter
 * report Absent.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal class FakeWindowCustomTitleBarHeightSetter(private val window: FakeWindow) :
    (PropertyPresence<Float>) -> Unit {
    override fun invoke(p1: PropertyPresence<Float>) {
        window.customTitleBarHeight = p1.getOrNull()
    }
}
