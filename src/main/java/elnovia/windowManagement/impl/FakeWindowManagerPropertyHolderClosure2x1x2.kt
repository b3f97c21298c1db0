package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Window

internal object FakeWindowManagerPropertyHolderClosure2x1x2 : () -> Iterable<Window> {
    override fun invoke(): Iterable<Window> = FakeWindowManager.windows
}
