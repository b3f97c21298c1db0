/*
 * Stores the given owner id presence in the window's ownerId property.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence

internal class AwtSkikoWindowOwnerIdSetter(private val window: AwtSkikoWindow) : (PropertyPresence<String>) -> Unit {
    override fun invoke(newOwnerId: PropertyPresence<String>) {
        window.ownerId = newOwnerId
    }
}
