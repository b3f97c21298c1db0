/*
 * Sets window decoration, changing the frame's undecorated flag only when it differs, and always
 * records the requested value.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowDecoratedSetter(private val owner: AwtSkikoWindow) : (Boolean) -> Unit {
  override fun invoke(decorated: Boolean) {
    if (decorated != owner.jFrame.isUndecorated.not()) {
      owner.jFrame.isUndecorated = !decorated
    }
    owner.decorated = decorated
  }
}
