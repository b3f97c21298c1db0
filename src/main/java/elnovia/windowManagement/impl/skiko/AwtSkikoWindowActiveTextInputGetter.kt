/*
 * Reports the layer's activeTextInput, a pair of input id and its TextInputOperations, wrapped
 * with PropertyPresence.ofNullable; the window itself caches nothing.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.TextInputOperations
import elnovia.windowManagement.extensions.ofNullable

internal class AwtSkikoWindowActiveTextInputGetter(private val owner: AwtSkikoWindow) : () -> PropertyPresence<Pair<Any, TextInputOperations>> {
  override fun invoke(): PropertyPresence<Pair<Any, TextInputOperations>> =
    PropertyPresence.ofNullable(owner.layer.activeTextInput)
}
