/*
 * Reports the dock badge text last stored by the setter, or an absent value when none is set.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object AwtSkikoWindowManagerDockBadgeGetter : () -> PropertyPresence<String> {
  override fun invoke(): PropertyPresence<String> {
    return PropertyPresence.ofNullable(AwtSkikoWindowManager.dockBadge)
  }
}
