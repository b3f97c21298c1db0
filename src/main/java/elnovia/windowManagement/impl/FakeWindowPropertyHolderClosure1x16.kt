package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Point

internal class FakeWindowPropertyHolderClosure1x16(private val window: FakeWindow) : () -> Point {
    override fun invoke() = window.position
}
