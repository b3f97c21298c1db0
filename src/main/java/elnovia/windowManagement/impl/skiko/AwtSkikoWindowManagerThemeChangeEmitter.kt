/*
 * Calls updateEdt, then emits a theme-changed event, choosing the dark or light theme from the
 * flag given at construction, and follows it with an events-cleared event.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.extensions.Themes
import elnovia.windowManagement.extensions.eventsCleared
import elnovia.windowManagement.extensions.themeChanged

class AwtSkikoWindowManagerThemeChangeEmitter(private val isDark: Boolean) : Runnable {
  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    val theme = when {
      isDark -> Themes.dark
      else -> Themes.light
    }
    AwtSkikoWindowManager.emitEvent(themeChanged(theme))
    AwtSkikoWindowManager.emitEvent(eventsCleared())
  }
}
