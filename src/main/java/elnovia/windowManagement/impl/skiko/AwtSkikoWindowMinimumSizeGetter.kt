/*
 * Reads the frame's minimum size and converts it to a window management Size.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowMinimumSizeGetter(private val owner: AwtSkikoWindow) : () -> Size {
  override fun invoke(): Size =
    owner.jFrame.minimumSize.toWindowManagementSize()
}
