package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Point

internal class AwtSkikoWindowPositionSetter(private val window: AwtSkikoWindow) : (Point) -> Unit {
    override fun invoke(point: Point) {
        val position = point.toAWTPoint()

        // Required in order to compensate the internal layout of java.awt.Window from the Elnovia definition of Window
        position.translate(-window.jFrame.insets.left, -window.jFrame.insets.top)

        window.jFrame.location = position

        AwtSkikoWindowManager.logger.debug {
            """OnSetPosition:
${window.debugInfoOnWindowPositioning()}"""
        }
    }
}
