package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.dockProgress
import elnovia.windowManagement.extensions.ofNullable

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x12 : () -> PropertyPresence<Double> {
  override fun invoke(): PropertyPresence<Double> {
    return PropertyPresence.ofNullable(AwtSkikoWindowManager.dockProgress)
  }
}
