/*
 * Converts a window management Size to an AWT Dimension and sets it as the frame's minimum size.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowMinimumSizeSetter(private val owner: AwtSkikoWindow) : (Size) -> Unit {
  override fun invoke(newValue: Size) =
    run { owner.jFrame.minimumSize = newValue.toAWTDimension() }
}
