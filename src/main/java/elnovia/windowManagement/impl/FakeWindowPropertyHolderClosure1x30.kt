package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Cursor

internal class FakeWindowPropertyHolderClosure1x30(private val window: FakeWindow) : () -> Cursor {
    override fun invoke() = window.cursor
}
