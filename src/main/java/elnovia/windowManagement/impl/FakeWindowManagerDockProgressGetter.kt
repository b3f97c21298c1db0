/*
 * Reports the shared dock progress: Absent only while it is null, so a value of 0.0 is still
 * Present.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object FakeWindowManagerDockProgressGetter : () -> PropertyPresence<Double> {
    override fun invoke(): PropertyPresence<Double> = PropertyPresence.ofNullable(FakeWindowManager.dockProgress)
}
