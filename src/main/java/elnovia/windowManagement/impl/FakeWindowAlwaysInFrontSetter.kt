/*
 * Writes the always-in-front flag straight onto the window.
 */
package elnovia.windowManagement.impl

internal class FakeWindowAlwaysInFrontSetter(private val window: FakeWindow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        window.alwaysInFront = value
    }
}
