/*
 * Creates a screen that reads the window layer's current graphics configuration through a lambda.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowScreenLazy(private val window: AwtSkikoWindow) : () -> AwtSkikoScreen {
    override fun invoke() = AwtSkikoScreen({ window.layer.graphicsConfiguration })
}
