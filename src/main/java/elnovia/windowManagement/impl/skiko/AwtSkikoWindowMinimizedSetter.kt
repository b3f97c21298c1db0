/*
 * Sets or clears only the iconified bit of the frame's extended state, so the maximize bits
 * survive minimizing and restoring.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Frame

internal class AwtSkikoWindowMinimizedSetter(private val window: AwtSkikoWindow) : (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        if (newState) {
            window.jFrame.extendedState = window.jFrame.extendedState or Frame.ICONIFIED
        } else {
            window.jFrame.extendedState = window.jFrame.extendedState and Frame.ICONIFIED.inv()
        }
    }
}
