/*
 * Reports whether the window's AWT frame is currently visible.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowVisibleGetter(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.jFrame.isVisible
}
