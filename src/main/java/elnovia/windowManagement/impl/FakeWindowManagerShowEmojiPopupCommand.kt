/*
 * Takes the request and returns without any popup or state change.
 */
package elnovia.windowManagement.impl

object FakeWindowManagerShowEmojiPopupCommand : (Unit) -> Unit {
  override fun invoke(it: Unit) {
  }
}
