/*
 * Turns the active border color for the given focus state into a Skia Color4f by copying its four
 * float components in order.
 */
package elnovia.windowManagement.impl.skiko

import org.jetbrains.skia.Color4f

internal object AwtSkikoWindowManagerGetCurrentActiveBorderColorCommand : (Boolean) -> Color4f {
  override fun invoke(focused: Boolean): Color4f =
    calculateActiveBorderColor(focused).getComponents(null).let { components ->
      Color4f(components[0], components[1], components[2], components[3])
    }
}
