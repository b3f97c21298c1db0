/*
 * On macOS only, installs the given callback as the desktop About handler, ignoring the event. A
 * null callback clears the handler, and on other systems the call does nothing.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os

import java.awt.Desktop
import java.awt.desktop.AboutHandler

internal object AwtSkikoWindowManagerSetAboutHandlerCommand : ((() -> Unit)?) -> Unit {
  override fun invoke(aboutHandler: (() -> Unit)?) {
    if (Os.INSTANCE.isMac) {
      Desktop.getDesktop().setAboutHandler(aboutHandler?.let { handler -> AboutHandler { _ -> handler() } })
    }
  }
}
