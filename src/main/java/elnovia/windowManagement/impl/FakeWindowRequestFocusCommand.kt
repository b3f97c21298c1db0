/*
 * Marks the wrapped FakeWindow as focused; other windows' focus flags are untouched.
 */
package elnovia.windowManagement.impl

internal class FakeWindowRequestFocusCommand(private val window: FakeWindow) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        window.focused = true
    }
}
