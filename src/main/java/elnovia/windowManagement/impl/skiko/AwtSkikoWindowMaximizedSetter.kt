/*
 * Sets or clears both maximize bits in the frame's extended state and leaves the other state bits,
 * such as the iconified bit, as they are.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Frame

internal class AwtSkikoWindowMaximizedSetter(private val window: AwtSkikoWindow) : (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        if (newState) {
            window.jFrame.extendedState = window.jFrame.extendedState or Frame.MAXIMIZED_BOTH
        } else {
            window.jFrame.extendedState = window.jFrame.extendedState and Frame.MAXIMIZED_BOTH.inv()
        }
    }
}
