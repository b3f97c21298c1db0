/*
 * Reports the resizable flag of the FakeWindow given at construction.
 */
package elnovia.windowManagement.impl

internal class FakeWindowResizableGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.resizable
}
