/*
 * Sets the shared dock badge on FakeWindowManager; Absent clears it to null, so later reads give
 * Absent.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal object FakeWindowManagerDockBadgeSetter : (PropertyPresence<String>) -> Unit {
    override fun invoke(p1: PropertyPresence<String>) {
        FakeWindowManager.dockBadge = p1.getOrNull()
    }
}
