/*
 * Sets the frame's maximum size from a window management Size converted to an AWT Dimension.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowMaximumSizeSetter(private val window: AwtSkikoWindow) : (Size) -> Unit {
    override fun invoke(newMaximumSize: Size) {
        window.jFrame.maximumSize = newMaximumSize.toAWTDimension()
    }
}
