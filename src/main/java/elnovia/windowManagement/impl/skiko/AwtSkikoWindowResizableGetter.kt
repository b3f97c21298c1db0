/*
 * Returns whether the user can resize the window's frame.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowResizableGetter(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean {
        return window.jFrame.isResizable
    }
}
