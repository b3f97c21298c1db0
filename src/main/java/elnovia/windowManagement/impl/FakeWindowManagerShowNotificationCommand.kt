/*
 * Receives a pair of two strings and discards it without effect.
 */
package elnovia.windowManagement.impl

object FakeWindowManagerShowNotificationCommand : (Pair<String, String>) -> Unit {
  override fun invoke(it: Pair<String, String>) {
  }
}
