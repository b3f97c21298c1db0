package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x35(private val owner: AwtSkikoWindow) : () -> Boolean {
  override fun invoke(): Boolean =
    owner.jFrame.isAlwaysOnTop
}
