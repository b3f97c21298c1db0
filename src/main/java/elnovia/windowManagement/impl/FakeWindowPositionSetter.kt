/*
 * Overwrites the wrapped FakeWindow's position; no event or other window is affected.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Point

internal class FakeWindowPositionSetter(private val window: FakeWindow) : (Point) -> Unit {
    override fun invoke(p1: Point) {
        window.position = p1
    }
}
