/*
 * Applies a text input presence to the layer: a present pair is split into id and operations and
 * passed to setActiveTextInput, while an absent value calls dropActiveTextInput. On macOS an
 * absent value is ignored whenever the layer lacks focus, so the previous input stays active there
 * until a later call.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.TextInputOperations

internal class AwtSkikoWindowActiveTextInputSetter(private val owner: AwtSkikoWindow) : (PropertyPresence<Pair<Any, TextInputOperations>>) -> Unit {
  override fun invoke(newValue: PropertyPresence<Pair<Any, TextInputOperations>>) {
    if (newValue is PropertyPresence.Present) {
      val (textInputId, textInputOperations) = newValue.value
      owner.layer.setActiveTextInput(textInputId, textInputOperations)
    } else {
      // on macOS the active text input is dropped only while the layer has focus
      if (!Os.INSTANCE.isMac || owner.layer.hasFocus()) {
        owner.layer.dropActiveTextInput()
      }
    }
  }
}
