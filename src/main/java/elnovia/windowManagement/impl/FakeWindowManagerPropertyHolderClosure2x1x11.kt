package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Clipboard

internal object FakeWindowManagerPropertyHolderClosure2x1x11 : () -> Clipboard {
    override fun invoke(): Clipboard = FakeClipboard
}
