/*
 * Stores the given value as the wrapped FakeWindow's resizable flag.
 */
package elnovia.windowManagement.impl

internal class FakeWindowResizableSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        window.resizable = p1
    }
}
