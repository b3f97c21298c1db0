/*
 * Reports the window's accessibilityRoot, which may be null, wrapped by
 * PropertyPresence.ofNullable; the matching setter writes this same field.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal class AwtSkikoWindowAccessibilityRootGetter(private val owner: AwtSkikoWindow) : () -> PropertyPresence<AccessibilityNode> {
  override fun invoke(): PropertyPresence<AccessibilityNode> =
    PropertyPresence.ofNullable(owner.accessibilityRoot)
}
