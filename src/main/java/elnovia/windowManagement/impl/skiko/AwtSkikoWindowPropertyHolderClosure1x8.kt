package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowPropertyHolderClosure1x8(private val owner: AwtSkikoWindow) : (Size) -> Unit {
  override fun invoke(newValue: Size) =
    run { owner.jFrame.minimumSize = newValue.toAWTDimension() }
}
