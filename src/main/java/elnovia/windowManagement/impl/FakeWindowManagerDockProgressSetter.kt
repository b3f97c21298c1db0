/*
 * Sets the shared dock progress on FakeWindowManager; Absent clears it to null for later reads.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal object FakeWindowManagerDockProgressSetter : (PropertyPresence<Double>) -> Unit {
    override fun invoke(p1: PropertyPresence<Double>) {
        FakeWindowManager.dockProgress = p1.getOrNull()
    }
}
