package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowPropertyHolderClosure1x11(private val window: FakeWindow) : () -> Size {
    override fun invoke() = window.minimumSize
}
