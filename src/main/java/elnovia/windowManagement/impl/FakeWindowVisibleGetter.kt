/*
 * Reports the visible flag of the FakeWindow given at construction.
 */
package elnovia.windowManagement.impl

internal class FakeWindowVisibleGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke() = window.visible
}
