package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowVisibleSetter(private val window: AwtSkikoWindow) : (Boolean) -> Unit {
    override fun invoke(newVisible: Boolean) {
        if (newVisible != window.jFrame.isVisible) {
            if (newVisible && !window.isDestroyed) {
                // Remember the location, so it can be restored after the window has been painted and shown
                val originalLocation = window.jFrame.location

                // Make the frame displayable and paint the layer once before showing the window
                if (!window.jFrame.isDisplayable) {
                    window.jFrame.pack()
                }
                window.layer.paint(window.jFrame.graphics)

                if (!window.isDestroyed) {
                    window.jFrame.isVisible = true

                    window.jFrame.location = originalLocation
                }
            } else if (!newVisible) {
                window.jFrame.isVisible = false
            }
        }
    }
}
