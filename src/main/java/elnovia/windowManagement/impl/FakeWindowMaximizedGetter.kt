/*
 * Reports the maximized flag of the FakeWindow given at construction.
 */
package elnovia.windowManagement.impl

internal class FakeWindowMaximizedGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.maximized
}
