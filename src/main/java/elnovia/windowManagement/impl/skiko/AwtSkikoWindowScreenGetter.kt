/*
 * Returns the window's screen from its lazy delegate, which creates the screen on first call.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Screen

internal class AwtSkikoWindowScreenGetter(private val screenDelegate: Lazy<AwtSkikoScreen>) : () -> Screen {
    override fun invoke(): Screen = screenDelegate.value
}
