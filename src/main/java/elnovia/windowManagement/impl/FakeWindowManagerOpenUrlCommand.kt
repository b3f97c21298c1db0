package elnovia.windowManagement.impl

/**
 * Accepts a URL string and ignores it; nothing is opened.
 */
object FakeWindowManagerOpenUrlCommand : (String) -> Unit {
  override fun invoke(it: String) {
  }
}
