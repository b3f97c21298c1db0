/*
 * Reports the dock progress value last stored by the setter, or an absent value when progress was
 * cleared or never set.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.dockProgress
import elnovia.windowManagement.extensions.ofNullable

internal object AwtSkikoWindowManagerDockProgressGetter : () -> PropertyPresence<Double> {
  override fun invoke(): PropertyPresence<Double> {
    return PropertyPresence.ofNullable(AwtSkikoWindowManager.dockProgress)
  }
}
