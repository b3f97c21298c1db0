/*
 * Stores the application menu on FakeWindowManager; passing Absent clears it to null, so the menu
 * getter reports Absent afterwards.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal object FakeWindowManagerMenuSetter : (PropertyPresence<ApplicationMenu>) -> Unit {
    override fun invoke(p1: PropertyPresence<ApplicationMenu>) {
        FakeWindowManager.menu = p1.getOrNull()
    }
}
