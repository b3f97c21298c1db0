/*
 * A window counts as maximized only when both maximize bits, horizontal and vertical, are set in
 * its frame state.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Frame

internal class AwtSkikoWindowMaximizedGetter(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean {
        return (window.jFrame.extendedState and Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH
    }
}
