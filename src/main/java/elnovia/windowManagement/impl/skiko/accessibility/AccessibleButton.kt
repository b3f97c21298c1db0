/*
 * Exposes a push-button node's actions through AccessibleAction, reading the list from the node
 * again on every call, so indices follow its current actions.
 */
package elnovia.windowManagement.impl.skiko.accessibility

import javax.accessibility.AccessibleAction
import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.extensions.getActions
import elnovia.windowManagement.extensions.getDescription

internal open class AccessibleButton(
    accessibilityNode: AccessibilityNode?,
    controllerBlock: () -> AccessibilityController
) : AccessibleComponent(accessibilityNode, controllerBlock),
    AccessibleAction {
    /**
     * A null node yields no actions.
     */
    private val accessibleActions: List<AccessibilityNode.Action>
        get() = accessibilityNode?.getActions() ?: emptyList()

    /**
     * Returns itself only when at least one action exists, so an empty list exposes no action
     * interface.
     */
    override fun getAccessibleAction(): AccessibleAction? = accessibleActions.let {
        if (it.isNotEmpty()) {
            this
        } else {
            null
        }
    }

    override fun getAccessibleActionCount(): Int = accessibleActions.size
    override fun getAccessibleActionDescription(i: Int): String? = accessibleActions[i].getDescription()
    /**
     * Succeeds only when the action's block returns Performed; an index outside the list throws.
     */
    override fun doAccessibleAction(i: Int): Boolean = accessibleActions[i].invocationBlock.invoke() == AccessibilityNode.Action.Result.Performed
}
