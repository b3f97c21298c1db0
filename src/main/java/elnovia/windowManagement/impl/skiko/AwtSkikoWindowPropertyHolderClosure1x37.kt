package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x37(private val owner: AwtSkikoWindow) : () -> Boolean {
  override fun invoke(): Boolean =
    owner.decorated
}
