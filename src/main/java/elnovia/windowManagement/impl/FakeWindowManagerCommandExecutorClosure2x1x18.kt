package elnovia.windowManagement.impl

import org.jetbrains.skia.Color4f

object FakeWindowManagerCommandExecutorClosure2x1x18 : (Boolean) -> Color4f {
  override fun invoke(it: Boolean): Color4f {
    return Color4f(0f, 0f, 0f, 0f)
  }
}
