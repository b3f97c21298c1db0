/*
 * Returns the icon byte arrays last stored on the window.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowIconsGetter(private val window: AwtSkikoWindow) : () -> List<ByteArray> {
    override fun invoke(): List<ByteArray> = window.icons
}
