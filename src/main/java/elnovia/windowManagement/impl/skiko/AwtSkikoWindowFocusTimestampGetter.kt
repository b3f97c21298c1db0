/*
 * Reports the focus timestamp stored on the window, which is updated on focus-change events.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowFocusTimestampGetter(private val window: AwtSkikoWindow) : () -> Long {
    override fun invoke(): Long = window.focusTimestamp
}
