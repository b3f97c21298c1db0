/*
 * Reports the full-screen flag stored on the window.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowFullScreenGetter(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean {
        return window.fullScreen
    }
}
