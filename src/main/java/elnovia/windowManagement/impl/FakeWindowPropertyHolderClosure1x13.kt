package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowPropertyHolderClosure1x13(private val window: FakeWindow) : () -> Size {
    override fun invoke() = window.maximumSize
}
