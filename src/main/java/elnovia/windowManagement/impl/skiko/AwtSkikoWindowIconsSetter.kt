/*
 * Stores new icon bytes on the window and turns each array into an AWT image for the frame's icon
 * list.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Toolkit

internal class AwtSkikoWindowIconsSetter(private val window: AwtSkikoWindow) : (List<ByteArray>) -> Unit {
    override fun invoke(newIcons: List<ByteArray>) {
        window.icons = newIcons

        window.jFrame.iconImages = window.icons.map { Toolkit.getDefaultToolkit().createImage(it) }
    }
}
