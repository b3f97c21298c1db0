package elnovia.windowManagement.impl

/**
 * Always answers true when asked whether the application can quit.
 */
object FakeWindowManagerCanQuitSafeCommand : (Unit) -> Boolean {
  override fun invoke(it: Unit): Boolean {
    return true
  }
}
