package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Cursor

internal class AwtSkikoWindowCursorGetter(private val owner: AwtSkikoWindow) : () -> Cursor {
  override fun invoke(): Cursor =
    // Reports the last requested cursor, not the frame's current one, which is the empty cursor while hidden.
    owner.latestCursor
}
