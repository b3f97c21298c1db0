package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x38(private val owner: AwtSkikoWindow) : (Boolean) -> Unit {
  override fun invoke(decorated: Boolean) {
    if (decorated != owner.jFrame.isUndecorated.not()) {
      owner.jFrame.isUndecorated = !decorated
    }
    owner.decorated = decorated
  }
}
