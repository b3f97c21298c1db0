/*
 * Passes a new custom title bar height, or null when it is absent, to updateCustomTitleBar, along
 * with the shared flag that records whether the custom decoration warning was already logged.
 */
package elnovia.windowManagement.impl.skiko

import java.util.concurrent.atomic.AtomicReference

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.getOrNull

internal class AwtSkikoWindowCustomTitleBarHeightSetter(
  private val customDecorationWarningLogged: AtomicReference<Boolean?>,
  private val owner: AwtSkikoWindow
) : (PropertyPresence<Float>) -> Unit {
  override fun invoke(newValue: PropertyPresence<Float>) {
    updateCustomTitleBar(customDecorationWarningLogged, owner, newValue.getOrNull())
  }
}
