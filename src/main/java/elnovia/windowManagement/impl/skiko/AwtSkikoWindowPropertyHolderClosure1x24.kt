package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x24(private val window: AwtSkikoWindow) : (Boolean) -> Unit {
    override fun invoke(newResizable: Boolean) {
        window.jFrame.isResizable = newResizable
    }
}
