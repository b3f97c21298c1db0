/*
 * Reports the decoration flag last stored on the window.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowDecoratedGetter(private val owner: AwtSkikoWindow) : () -> Boolean {
  override fun invoke(): Boolean =
    owner.decorated
}
