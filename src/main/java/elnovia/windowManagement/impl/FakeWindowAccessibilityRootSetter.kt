/*
 * Writes the accessibility root onto the window; Absent stores null, which the matching getter
 * reports back as Absent.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal class FakeWindowAccessibilityRootSetter(private val window: FakeWindow) :
    (PropertyPresence<AccessibilityNode>) -> Unit {

    override fun invoke(presence: PropertyPresence<AccessibilityNode>) {
        window.accessibilityRoot = presence.getOrNull()
    }
}
