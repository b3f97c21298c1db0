package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x32(private val window: AwtSkikoWindow) : () -> Long {
    override fun invoke(): Long = window.focusTimestamp
}
