/*
 * Reads the AWT frame's size as a library Size, first validating the frame's layout when it is
 * stale and the window is not destroyed.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Size

internal class AwtSkikoWindowSizeGetter(private val window: AwtSkikoWindow) : () -> Size {
    override fun invoke(): Size {
        if (!window.isDestroyed && !window.jFrame.isValid) {
            window.jFrame.validate()
        }

        val size = window.jFrame.size

        return size.toWindowManagementSize()
    }
}
