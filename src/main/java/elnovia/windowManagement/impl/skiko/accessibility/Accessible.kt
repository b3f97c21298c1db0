/*
 * Adapts a node to the javax.accessibility.Accessible interface and builds its context lazily on
 * first request.
 */
package elnovia.windowManagement.impl.skiko.accessibility

import javax.accessibility.AccessibleContext
import elnovia.windowManagement.api.AccessibilityNode

internal class Accessible(
    val accessibilityNode: AccessibilityNode,
    var controller: AccessibilityController
) : javax.accessibility.Accessible {
    private val accessibleComponent by lazy {
        // The lambda reads controller on each call, so a later rebinding still takes effect.
        createAccessible(accessibilityNode) { controller }
    }

    override fun getAccessibleContext(): AccessibleContext =
        accessibleComponent
}
