/*
 * Opens a URL. On Linux only http and https links are passed to xdg-open; elsewhere the desktop
 * browse action is used when supported. Any exception, including one from a malformed URI, is
 * logged as a warning and not thrown.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os
import java.awt.Desktop
import java.net.URI

internal object AwtSkikoWindowManagerOpenUrlCommand : (String) -> Unit {
  override fun invoke(url: String) {
    try {
      val uri = URI(url);
      if(Os.INSTANCE.isLinux) {
        val scheme = uri.scheme;
        when(scheme.lowercase()) {
          "http", "https" -> {
            Runtime.getRuntime().exec(arrayOf("xdg-open", url));
          }
        }
      }
      else if(Desktop.isDesktopSupported()
              && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)
              ) {
        Desktop.getDesktop().browse(uri)
      }
    }
    catch(e: Exception) {
      AwtSkikoWindowManager.logger.warn(e)
    }
  }
}
