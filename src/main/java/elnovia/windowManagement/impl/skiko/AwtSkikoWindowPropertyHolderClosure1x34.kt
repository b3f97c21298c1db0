package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence

internal class AwtSkikoWindowPropertyHolderClosure1x34(private val window: AwtSkikoWindow) : (PropertyPresence<String>) -> Unit {
    override fun invoke(newOwnerId: PropertyPresence<String>) {
        window.ownerId = newOwnerId
    }
}
