package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowPropertyHolderClosure1x7(private val window: FakeWindow) : () -> Size {
    override fun invoke(): Size = window.contentSize
}
