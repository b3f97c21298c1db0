/*
 * Stores the given value as the wrapped FakeWindow's maximized flag.
 */
package elnovia.windowManagement.impl

internal class FakeWindowMaximizedSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        window.maximized = value
    }
}
