package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal class AwtSkikoWindowPropertyHolderClosure1x39(private val owner: AwtSkikoWindow) : () -> PropertyPresence<Float> {
  override fun invoke(): PropertyPresence<Float> =
    PropertyPresence.ofNullable(owner.customTitleBar?.height)
}
