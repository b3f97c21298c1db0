/*
 * When a window loses focus, clears the held modifier keys in the shared key-processing state and
 * emits a modifiers-changed event with no modifiers, using the focus event's window id and
 * timestamp; focus gains do nothing.
 */
package elnovia.windowManagement.impl.skiko

import java.util.concurrent.atomic.AtomicReference
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.ModifiersState
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.focused
import elnovia.windowManagement.extensions.timestamp
import elnovia.windowManagement.extensions.windowId
import elnovia.windowManagement.impl.skiko.keyboard.KeyEventProcessingState

internal class AwtSkikoWindowManagerFocusLossModifiersReset(
  private val keyEventProcessingState: AtomicReference<KeyEventProcessingState?>
) : (Event<WindowEvent.FocusChanged>) -> Unit {
  override fun invoke(event: Event<WindowEvent.FocusChanged>) {
    if (!event.focused) {
      // The !! throws if the shared state is still null; only its modifiers field is replaced.
      keyEventProcessingState.set(keyEventProcessingState.get()!!.copy(modifiers = ModifiersState.NONE))
      AwtSkikoWindowManager.emitEvent(WindowEvent.modifiersChanged(event.windowId, ModifiersState.NONE, event.timestamp))
    }
  }
}
