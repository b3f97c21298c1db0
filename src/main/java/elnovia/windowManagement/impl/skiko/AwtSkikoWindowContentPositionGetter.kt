/*
 * Reports the content pane's location relative to its parent component, converted to a window
 * management Point.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Point

internal class AwtSkikoWindowContentPositionGetter(private val window: AwtSkikoWindow) : () -> Point {
    override fun invoke(): Point {
        return window.jFrame.contentPane.location.toWindowManagementPoint()
    }
}
