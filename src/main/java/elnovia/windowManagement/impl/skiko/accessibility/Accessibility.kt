/*
 * Provides a debug printer that walks a javax.accessibility tree depth-first, and a factory that
 * picks the accessible context class from a node's role.
 */
package elnovia.windowManagement.impl.skiko.accessibility

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.extensions.AccessibilityNodeRoles
import elnovia.windowManagement.extensions.getRole

// Dumps the accessibility tree rooted at this node to stdout, one indented line per node.
internal fun javax.accessibility.Accessible.print(level: Int = 0) {
    val acc = accessibleContext
    // Objects that are not this package's Accessible print their id as unknown.
    val id = (this as? Accessible)?.accessibilityNode?.id?.toString() ?: "unknown"
    buildString {
        repeat(level) {
            append("\t")
        }
        append("ID: $id ")
        append("Name: ${acc.accessibleName} ")
        append("Description: ${acc.accessibleDescription} ")
        append("Role: ${acc.accessibleRole} ")
        append("Bounds: ${(acc as? javax.accessibility.AccessibleComponent)?.bounds}")
    }.let { println(it) }
    // Each child is printed one level deeper; with zero children the range is empty and recursion
    // stops.
    for (i in 0..acc.accessibleChildrenCount - 1) {
        acc.getAccessibleChild(i).print(level + 1)
    }
}

internal fun createAccessible(
    node: AccessibilityNode,
    controllerBlock: () -> AccessibilityController
): AccessibleComponent = when (node.getRole()) {
    // Only the push-button role gets action support; every other role falls back to a plain
    // component.
    AccessibilityNodeRoles.pushButton -> AccessibleButton(node, controllerBlock)
    else -> AccessibleComponent(node, controllerBlock)
}
