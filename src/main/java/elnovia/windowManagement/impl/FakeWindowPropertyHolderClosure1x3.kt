package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowPropertyHolderClosure1x3(private val window: FakeWindow) : () -> Size {
    override fun invoke() = window.size
}
