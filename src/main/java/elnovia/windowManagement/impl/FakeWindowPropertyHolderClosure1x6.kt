package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Point

internal object FakeWindowPropertyHolderClosure1x6 : () -> Point {
    override fun invoke(): Point = Point(0f, 0f)
}
