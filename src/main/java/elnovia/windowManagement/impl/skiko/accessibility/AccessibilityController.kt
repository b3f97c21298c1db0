/*
 * Keeps one Accessible wrapper per node id in a shared map, creating it on first lookup, and
 * exposes a callback for the current screen location.
 */
package elnovia.windowManagement.impl.skiko.accessibility

import fleet.multiplatform.shims.ConcurrentHashMap
import java.awt.Point
import elnovia.windowManagement.api.AccessibilityNode

internal class AccessibilityController(
    val cache: ConcurrentHashMap<Int, Accessible>,
    val currentScreenLocation: () -> Point
) {
    fun getAccessible(accessibilityNode: AccessibilityNode): Accessible? =
        cache.getOrPut(accessibilityNode.id) {
            Accessible(accessibilityNode, this@AccessibilityController)
        }.apply {
            // Cached entries may have been created by another controller; rebind them to this one.
            controller = this@AccessibilityController
        }
}
