/*
 * Returns the frame's maximum size, converted to the window management Size type.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowMaximumSizeGetter(private val owner: AwtSkikoWindow) : () -> Size {
  override fun invoke(): Size =
    owner.jFrame.maximumSize.toWindowManagementSize()
}
