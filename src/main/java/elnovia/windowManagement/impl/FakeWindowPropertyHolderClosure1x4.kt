package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowPropertyHolderClosure1x4(private val window: FakeWindow) : (Size) -> Unit {
    override fun invoke(size: Size) {
        window.size = size
        window.contentSize = size
    }
}
