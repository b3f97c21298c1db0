/*
 * Reports the custom title bar's height, or an absent value when the window has no custom title
 * bar.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal class AwtSkikoWindowCustomTitleBarHeightGetter(private val owner: AwtSkikoWindow) : () -> PropertyPresence<Float> {
  override fun invoke(): PropertyPresence<Float> =
    PropertyPresence.ofNullable(owner.customTitleBar?.height)
}
