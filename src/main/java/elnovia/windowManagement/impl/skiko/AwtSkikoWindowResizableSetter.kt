/*
 * Sets whether the user may resize the window's frame.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowResizableSetter(private val window: AwtSkikoWindow) : (Boolean) -> Unit {
    override fun invoke(newResizable: Boolean) {
        window.jFrame.isResizable = newResizable
    }
}
