/*
 * Exposes JdkEx.windowManagerName as a PropertyPresence, wrapping it with ofNullable so a null
 * name is allowed.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object AwtSkikoWindowManagerNameGetter : () -> PropertyPresence<String> {
  override fun invoke(): PropertyPresence<String> {
    return PropertyPresence.ofNullable(JdkEx.windowManagerName)
  }
}
