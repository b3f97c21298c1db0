package elnovia.windowManagement.impl

/**
 * Returns the device pixel ratio stored on the window.
 */
internal class FakeWindowDevicePixelRatioGetter(private val window: FakeWindow) : () -> Double {
    override fun invoke() = window.devicePixelRatio
}
