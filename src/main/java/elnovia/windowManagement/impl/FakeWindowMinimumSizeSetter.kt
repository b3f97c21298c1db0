/*
 * Overwrites the wrapped FakeWindow's minimumSize with the given size, without checking it.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowMinimumSizeSetter(private val window: FakeWindow) : (Size) -> Unit {
    override fun invoke(p1: Size) {
        window.minimumSize = p1
    }
}
