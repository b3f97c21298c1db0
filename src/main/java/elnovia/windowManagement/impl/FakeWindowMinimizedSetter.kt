/*
 * Stores the given value as the wrapped FakeWindow's minimized flag.
 */
package elnovia.windowManagement.impl

internal class FakeWindowMinimizedSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        window.minimized = value
    }
}
