/*
 * Reports whether the window's frame currently holds AWT focus.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowFocusedGetter(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.jFrame.isFocused
}
