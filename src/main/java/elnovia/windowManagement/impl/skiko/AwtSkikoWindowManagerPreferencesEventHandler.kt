/*
 * Adapts a no-argument preferences callback into a PreferencesEvent handler that ignores the event
 * and just runs the callback.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.desktop.PreferencesEvent

internal class AwtSkikoWindowManagerPreferencesEventHandler(private val preferencesHandler: () -> Unit) : (PreferencesEvent) -> Unit {
  override fun invoke(preferencesEvent: PreferencesEvent) {
    preferencesHandler()
  }
}
