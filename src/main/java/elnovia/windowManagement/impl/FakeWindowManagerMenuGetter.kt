/*
 * Reports the application menu shared on FakeWindowManager, Present when one is set and Absent
 * while it is null.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object FakeWindowManagerMenuGetter : () -> PropertyPresence<ApplicationMenu> {
    override fun invoke(): PropertyPresence<ApplicationMenu> = PropertyPresence.ofNullable(FakeWindowManager.menu)
}
