/*
 * Stores the given value as the wrapped FakeWindow's visible flag.
 */
package elnovia.windowManagement.impl

internal class FakeWindowVisibleSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        window.visible = p1
    }
}
