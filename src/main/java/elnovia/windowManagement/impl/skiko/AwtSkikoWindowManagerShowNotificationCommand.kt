/*
 * Accepts a two-string notification request and discards it.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerShowNotificationCommand : (Pair<String, String>) -> Unit {
  override fun invoke(it: Pair<String, String>) {
    // Intentionally does nothing.
  }
}
