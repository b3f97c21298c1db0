/*
 * Reads the window's always-in-front flag directly from the window.
 */
package elnovia.windowManagement.impl

internal class FakeWindowAlwaysInFrontGetter(private val window: FakeWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.alwaysInFront
}
