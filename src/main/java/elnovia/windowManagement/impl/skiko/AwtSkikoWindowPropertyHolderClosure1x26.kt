package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x26(private val window: AwtSkikoWindow) : (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        window.fullScreen = newState
    }
}
