/*
 * Returns the owner id stored on the window, already wrapped as a PropertyPresence.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence

internal class AwtSkikoWindowOwnerIdGetter(private val window: AwtSkikoWindow) : () -> PropertyPresence<String> {
    override fun invoke(): PropertyPresence<String> = window.ownerId
}
