/*
 * Returns the wrapped FakeWindow's maximumSize each time it is invoked.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowMaximumSizeGetter(private val window: FakeWindow) : () -> Size {
    override fun invoke() = window.maximumSize
}
