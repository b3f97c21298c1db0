/*
 * Reports the window as minimized whenever the iconified bit is set in the frame's extended state.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Frame

internal class AwtSkikoWindowMinimizedGetter(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean {
        return (window.jFrame.extendedState and Frame.ICONIFIED) != 0
    }
}
