/*
 * Unwraps the presence with getOrNull into accessibilityRoot; the layer's accessible factory reads
 * that field each time it runs, so no further notification is made here.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal class AwtSkikoWindowAccessibilityRootSetter(private val owner: AwtSkikoWindow) : (PropertyPresence<AccessibilityNode>) -> Unit {
  override fun invoke(newValue: PropertyPresence<AccessibilityNode>) {
    owner.accessibilityRoot = newValue.getOrNull()
  }
}
