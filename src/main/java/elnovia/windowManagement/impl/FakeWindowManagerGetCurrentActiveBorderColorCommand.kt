/*
 * Returns fully transparent Color4f(0, 0, 0, 0) for any active-border query, whatever the flag.
 */
package elnovia.windowManagement.impl

import org.jetbrains.skia.Color4f

object FakeWindowManagerGetCurrentActiveBorderColorCommand : (Boolean) -> Color4f {
  override fun invoke(it: Boolean): Color4f {
    return Color4f(0f, 0f, 0f, 0f)
  }
}
