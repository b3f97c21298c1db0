/*
 * Returns the wrapped FakeWindow's title each time it is invoked.
 */
package elnovia.windowManagement.impl

internal class FakeWindowTitleGetter(private val window: FakeWindow) : () -> String {
    override fun invoke() = window.title
}
