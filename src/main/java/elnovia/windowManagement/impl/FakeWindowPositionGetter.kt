/*
 * Returns the wrapped FakeWindow's position each time it is invoked.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Point

internal class FakeWindowPositionGetter(private val window: FakeWindow) : () -> Point {
    override fun invoke() = window.position
}
