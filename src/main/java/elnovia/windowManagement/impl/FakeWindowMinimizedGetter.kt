/*
 * Reports the minimized flag of the FakeWindow given at construction.
 */
package elnovia.windowManagement.impl

internal class FakeWindowMinimizedGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.minimized
}
