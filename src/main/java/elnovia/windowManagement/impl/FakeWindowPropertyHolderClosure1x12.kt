package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowPropertyHolderClosure1x12(private val window: FakeWindow) : (Size) -> Unit {
    override fun invoke(p1: Size) {
        window.minimumSize = p1
    }
}
