/*
 * Reports the custom title bar's left and right insets as one pair, or an absent value when the
 * window has no custom title bar.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal class AwtSkikoWindowCustomTitleBarInsetsGetter(private val owner: AwtSkikoWindow) : () -> PropertyPresence<Pair<Float, Float>> {
  override fun invoke(): PropertyPresence<Pair<Float, Float>> =
    PropertyPresence.ofNullable(owner.customTitleBar?.run { Pair(leftInset, rightInset) })
}
