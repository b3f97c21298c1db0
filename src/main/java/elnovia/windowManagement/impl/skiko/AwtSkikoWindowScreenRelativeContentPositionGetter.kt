/*
 * Returns the layer's top-left position in screen coordinates, converted to a window management
 * Point.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Point

internal class AwtSkikoWindowScreenRelativeContentPositionGetter(private val window: AwtSkikoWindow) : () -> Point {
    override fun invoke(): Point = window.layer.locationOnScreen.toWindowManagementPoint()
}
