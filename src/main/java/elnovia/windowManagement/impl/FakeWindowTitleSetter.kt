/*
 * Stores the given string as the wrapped FakeWindow's title.
 */
package elnovia.windowManagement.impl

internal class FakeWindowTitleSetter(private val window: FakeWindow) : (String) -> Unit {
    override fun invoke(p1: String) {
        window.title = p1
    }
}
