package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderScreenClosure1x2(private val window: AwtSkikoWindow) : () -> AwtSkikoScreen {
    override fun invoke() = AwtSkikoScreen({ window.layer.graphicsConfiguration })
}
