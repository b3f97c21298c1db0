/*
 * Sets a window's content size by making it the Skiko layer's preferred and current size, then
 * packing the frame around the layer.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowContentSizeSetter(private val owner: AwtSkikoWindow) : (Size) -> Unit {
  override fun invoke(newValue: Size) {
    val newDimension = newValue.toAWTDimension()
    owner.layer.apply {
      preferredSize = newDimension
      size = newDimension
    }
    owner.jFrame.pack()
  }
}
