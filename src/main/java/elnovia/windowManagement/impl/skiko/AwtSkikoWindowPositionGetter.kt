package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Point

internal class AwtSkikoWindowPositionGetter(private val window: AwtSkikoWindow) : () -> Point {
    override fun invoke(): Point {
        val position = window.jFrame.location

        // Required in order to compensate the internal layout of java.awt.Window from the Elnovia definition of Window
        position.translate(window.jFrame.insets.left, window.jFrame.insets.top)

        return position.toWindowManagementPoint()
    }
}
