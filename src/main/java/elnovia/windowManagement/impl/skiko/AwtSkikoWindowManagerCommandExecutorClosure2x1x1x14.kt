package elnovia.windowManagement.impl.skiko

import fleet.util.Os
import java.awt.Desktop
import java.awt.desktop.PreferencesHandler

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x14 : ((() -> Unit)?) -> Unit {
  override fun invoke(preferencesHandler: (() -> Unit)?) {
    if(Os.INSTANCE.isMac) {
      val desktop = Desktop.getDesktop()
      desktop.setPreferencesHandler(if(preferencesHandler != null) PreferencesHandler(
        AwtSkikoWindowManagerCommandExecutorClosure2x1x1x14x1x1(preferencesHandler)
      ) else null)
    }
  }
}
