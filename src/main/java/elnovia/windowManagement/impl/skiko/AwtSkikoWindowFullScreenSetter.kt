/*
 * Passes the requested full-screen state straight to the window's fullScreen property.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowFullScreenSetter(private val window: AwtSkikoWindow) : (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        window.fullScreen = newState
    }
}
