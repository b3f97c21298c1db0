/*
 * Returns the content size currently stored on the window.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowContentSizeGetter(private val window: FakeWindow) : () -> Size {
    override fun invoke(): Size = window.contentSize
}
