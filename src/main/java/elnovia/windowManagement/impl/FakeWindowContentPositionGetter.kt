/*
 * Content position is fixed at (0, 0), whatever the window.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Point

internal object FakeWindowContentPositionGetter : () -> Point {
    override fun invoke(): Point = Point(0f, 0f)
}
