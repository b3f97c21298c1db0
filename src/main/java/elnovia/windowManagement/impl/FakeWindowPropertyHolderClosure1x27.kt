package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Screen

internal class FakeWindowPropertyHolderClosure1x27(private val window: FakeWindow) : () -> Screen {
    override fun invoke() = window.screen
}
