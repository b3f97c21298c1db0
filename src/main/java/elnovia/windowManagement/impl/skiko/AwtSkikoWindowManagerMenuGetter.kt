/*
 * Reports the manager's current application menu as a PropertyPresence, built with ofNullable from
 * the stored menu, which may be null.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object AwtSkikoWindowManagerMenuGetter : () -> PropertyPresence<ApplicationMenu> {
  override fun invoke(): PropertyPresence<ApplicationMenu> {
    return PropertyPresence.ofNullable(AwtSkikoWindowManager.menu)
  }
}
