/*
 * Validates the frame first when the layer's layout is stale and the window is not destroyed, so
 * the returned layer size reflects pending layout changes.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowContentSizeGetter(private val owner: AwtSkikoWindow) : () -> Size {
  override fun invoke(): Size {
    if (!owner.isDestroyed && !owner.layer.isValid) {
      owner.jFrame.validate()
    }
    return owner.layer.size.toWindowManagementSize()
  }
}
