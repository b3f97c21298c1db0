package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Point

internal class FakeWindowPropertyHolderClosure1x17(private val window: FakeWindow) : (Point) -> Unit {
    override fun invoke(p1: Point) {
        window.position = p1
    }
}
