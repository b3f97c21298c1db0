/*
 * Writes a new title straight onto the window's AWT frame.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowTitleSetter(private val window: AwtSkikoWindow) : (String) -> Unit {
    override fun invoke(newTitle: String) {
        window.jFrame.title = newTitle
    }
}
