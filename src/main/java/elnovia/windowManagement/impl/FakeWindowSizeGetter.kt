/*
 * Returns the wrapped FakeWindow's outer size each time it is invoked.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowSizeGetter(private val window: FakeWindow) : () -> Size {
    override fun invoke() = window.size
}
