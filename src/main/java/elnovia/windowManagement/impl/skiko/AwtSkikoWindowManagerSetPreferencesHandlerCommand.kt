/*
 * On macOS only, wraps the given callback in an AwtSkikoWindowManagerPreferencesEventHandler and
 * installs it as the desktop Preferences handler. Passing null clears the handler, and on other
 * systems nothing happens.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os
import java.awt.Desktop
import java.awt.desktop.PreferencesHandler

internal object AwtSkikoWindowManagerSetPreferencesHandlerCommand : ((() -> Unit)?) -> Unit {
  override fun invoke(preferencesHandler: (() -> Unit)?) {
    if(Os.INSTANCE.isMac) {
      val desktop = Desktop.getDesktop()
      desktop.setPreferencesHandler(if(preferencesHandler != null) PreferencesHandler(
        AwtSkikoWindowManagerPreferencesEventHandler(preferencesHandler)
      ) else null)
    }
  }
}
