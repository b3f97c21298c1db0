package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x25(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean {
        return window.fullScreen
    }
}
