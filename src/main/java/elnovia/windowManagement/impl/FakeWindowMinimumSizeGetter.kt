/*
 * Returns the wrapped FakeWindow's minimumSize each time it is invoked.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowMinimumSizeGetter(private val window: FakeWindow) : () -> Size {
    override fun invoke() = window.minimumSize
}
