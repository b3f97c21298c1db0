/*
 * Writes one size into both size and contentSize, so the two always match after a set.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Size

internal class FakeWindowSizeSetter(private val window: FakeWindow) : (Size) -> Unit {
    override fun invoke(size: Size) {
        window.size = size
        window.contentSize = size
    }
}
