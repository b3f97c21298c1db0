package elnovia.windowManagement.impl.skiko

import java.awt.desktop.PreferencesEvent

internal class AwtSkikoWindowManagerCommandExecutorClosure2x1x1x14x1x1(private val preferencesHandler: () -> Unit) : (PreferencesEvent) -> Unit {
  override fun invoke(preferencesEvent: PreferencesEvent) {
    preferencesHandler()
  }
}
