/*
 * Sets the shared dock icon path on FakeWindowManager; Absent clears it to null for later reads.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal object FakeWindowManagerDockIconPathSetter : (PropertyPresence<String>) -> Unit {
    override fun invoke(p1: PropertyPresence<String>) {
        FakeWindowManager.dockIconPath = p1.getOrNull()
    }
}
