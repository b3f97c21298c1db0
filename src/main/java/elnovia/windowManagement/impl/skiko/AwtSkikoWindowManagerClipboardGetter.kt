/*
 * Returns the single ClipboardImpl object as the window manager's clipboard.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Clipboard

internal object AwtSkikoWindowManagerClipboardGetter : () -> Clipboard {
  override fun invoke(): Clipboard {
    return ClipboardImpl
  }
}
