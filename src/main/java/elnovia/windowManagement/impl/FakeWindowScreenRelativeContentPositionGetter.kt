/*
 * Always reports Point(0f, 0f), whatever any window's position is.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Point

internal object FakeWindowScreenRelativeContentPositionGetter : () -> Point {
    override fun invoke(): Point = Point(0f, 0f)
}
