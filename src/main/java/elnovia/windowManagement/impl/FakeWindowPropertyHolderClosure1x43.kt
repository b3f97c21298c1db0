package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Theme

internal class FakeWindowPropertyHolderClosure1x43(private val window: FakeWindow) : () -> Theme {
    override fun invoke(): Theme = window.theme
}
