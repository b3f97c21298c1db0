package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowPropertyHolderClosure1x7(private val owner: AwtSkikoWindow) : () -> Size {
  override fun invoke(): Size =
    owner.jFrame.minimumSize.toWindowManagementSize()
}
