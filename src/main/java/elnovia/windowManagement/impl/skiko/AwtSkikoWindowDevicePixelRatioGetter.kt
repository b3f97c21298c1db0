/*
 * Reports the layer's content scale as the device pixel ratio, first packing a frame that is not
 * yet displayable unless the window is destroyed.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowDevicePixelRatioGetter(private val window: AwtSkikoWindow) : () -> Double {
    override fun invoke(): Double {
        if (!window.isDestroyed && !window.jFrame.isDisplayable) {
            window.jFrame.pack()
        }
        return window.layer.contentScale.toDouble()
    }
}
