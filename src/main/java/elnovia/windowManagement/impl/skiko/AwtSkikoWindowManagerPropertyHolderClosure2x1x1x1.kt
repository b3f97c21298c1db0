package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x1 : () -> PropertyPresence<String> {
  override fun invoke(): PropertyPresence<String> {
    return PropertyPresence.ofNullable(JdkEx.windowManagerName)
  }
}
