/*
 * Reports the shared dock badge from FakeWindowManager: Present for a string, Absent while it is
 * null.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object FakeWindowManagerDockBadgeGetter : () -> PropertyPresence<String> {
    override fun invoke(): PropertyPresence<String> = PropertyPresence.ofNullable(FakeWindowManager.dockBadge)
}
