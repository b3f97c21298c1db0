package elnovia.windowManagement.impl

/**
 * Beep command that returns at once without doing anything.
 */
object FakeWindowManagerBeepCommand : (Unit) -> Unit {
  override fun invoke(it: Unit) {

  }
}
