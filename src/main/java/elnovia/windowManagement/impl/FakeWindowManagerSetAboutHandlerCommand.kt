/*
 * Accepts an about handler, or null, and drops it without storing anything.
 */
package elnovia.windowManagement.impl

object FakeWindowManagerSetAboutHandlerCommand : ((() -> Unit)?) -> Unit {
  override fun invoke(it: (() -> Unit)?) {

  }
}
