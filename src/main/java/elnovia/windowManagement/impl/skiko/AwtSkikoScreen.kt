/*
 * Adapts an AWT graphics configuration into a window-management Screen whose name, size, position,
 * refresh rate and pixel ratio come from a property holder. Each property lambda calls the
 * supplier again, so values follow whatever configuration it currently returns; invalidate tells
 * the holder to recompute all five.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.GraphicsConfiguration
import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.Screen
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.ScreenPropertyKeys
import elnovia.windowManagement.extensions.implement

internal class AwtSkikoScreen(
    graphicsConfiguration: () -> GraphicsConfiguration,
    val propertyHolder: FleetUtilPropertyHolder<Screen> = FleetUtilPropertyHolder {
        implement(ScreenPropertyKeys.name) { graphicsConfiguration().device.iDstring }
        implement(ScreenPropertyKeys.size) { graphicsConfiguration().bounds.size.toWindowManagementSize() }
        implement(ScreenPropertyKeys.position) { graphicsConfiguration().bounds.location.toWindowManagementPoint() }
        /**
         * AWT reports a refresh rate of 0 when the display mode's rate is unknown.
         */
        implement(ScreenPropertyKeys.refreshRate) { graphicsConfiguration().device.displayMode.refreshRate }
        /**
         * Uses only the horizontal scale, for example 2.0 on a display scaled to 200%.
         */
        implement(ScreenPropertyKeys.devicePixelRatio) { graphicsConfiguration().defaultTransform.scaleX }
    }
) : Screen, CommandExecutor<Screen> by FleetUtilCommandExecutor({}), PropertyHolder<Screen> by propertyHolder {

    // Covers the same five keys implemented above; a key added there must be added here too.
    fun invalidate() {
        propertyHolder.invalidate(ScreenPropertyKeys.name)
        propertyHolder.invalidate(ScreenPropertyKeys.size)
        propertyHolder.invalidate(ScreenPropertyKeys.position)
        propertyHolder.invalidate(ScreenPropertyKeys.refreshRate)
        propertyHolder.invalidate(ScreenPropertyKeys.devicePixelRatio)
    }
}
