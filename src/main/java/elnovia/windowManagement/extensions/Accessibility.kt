/*
 * Gives the pushButton role name and getter functions that return a node's role and actions and an
 * action's description.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.AccessibilityNode

object AccessibilityNodeRoles {
  const val pushButton = "pushButton"
}

fun AccessibilityNode.getRole(): String? = role

fun AccessibilityNode.getActions(): List<AccessibilityNode.Action> = actions

fun AccessibilityNode.Action.getDescription(): String? = description
