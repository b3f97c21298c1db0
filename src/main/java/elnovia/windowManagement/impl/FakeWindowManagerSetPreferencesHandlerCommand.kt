/*
 * Accepts a preferences handler, or null, and discards it with no effect.
 */
package elnovia.windowManagement.impl

object FakeWindowManagerSetPreferencesHandlerCommand : ((() -> Unit)?) -> Unit {
  override fun invoke(it: (() -> Unit)?) {

  }
}
