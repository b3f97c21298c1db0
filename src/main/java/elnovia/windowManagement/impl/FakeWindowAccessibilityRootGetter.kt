/*
 * Reports the window's accessibility root as a PropertyPresence: Absent while the window holds
 * null, Present otherwise.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal class FakeWindowAccessibilityRootGetter(private val window: FakeWindow) :
    () -> PropertyPresence<AccessibilityNode> {

    override fun invoke(): PropertyPresence<AccessibilityNode> =
        PropertyPresence.ofNullable(window.accessibilityRoot)
}
