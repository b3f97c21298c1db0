/*
 * Applies a library Size to the frame as both its preferred and its actual size, then validates
 * the layout unless the window is destroyed or already valid.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowSizeSetter(private val owner: AwtSkikoWindow) : (Size) -> Unit {
  override fun invoke(newValue: Size) {
    val newDimension = newValue.toAWTDimension()
    owner.jFrame.preferredSize = newDimension
    owner.jFrame.size = newDimension
    if (!owner.isDestroyed && !owner.jFrame.isValid) {
      owner.jFrame.validate()
    }
  }
}
