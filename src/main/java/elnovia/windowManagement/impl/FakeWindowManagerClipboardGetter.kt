package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Clipboard

/**
 * Returns the single FakeClipboard object for every clipboard read.
 */
internal object FakeWindowManagerClipboardGetter : () -> Clipboard {
    override fun invoke(): Clipboard = FakeClipboard
}
