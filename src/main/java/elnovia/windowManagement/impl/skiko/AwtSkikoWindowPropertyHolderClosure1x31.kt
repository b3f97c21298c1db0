package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x31(private val window: AwtSkikoWindow) : () -> Boolean {
    override fun invoke(): Boolean = window.jFrame.isFocused
}
