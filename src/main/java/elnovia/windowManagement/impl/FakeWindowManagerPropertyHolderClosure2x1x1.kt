package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Screen

internal object FakeWindowManagerPropertyHolderClosure2x1x1 : () -> Iterable<Screen> {
    override fun invoke(): Iterable<Screen> = FakeWindowManager.screens
}
