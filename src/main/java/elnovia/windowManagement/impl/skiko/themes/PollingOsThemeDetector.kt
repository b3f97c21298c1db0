/*
 * Theme detectors of Windows and macOS. Each reads the system's dark-mode setting, and once a
 * listener is registered, a daemon thread re-reads it every two seconds and tells the listeners
 * when it changed, until the listeners are removed.
 */
package elnovia.windowManagement.impl.skiko.themes

import com.sun.jna.platform.win32.Advapi32Util
import com.sun.jna.platform.win32.WinReg
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer
import kotlin.concurrent.thread

internal abstract class PollingOsThemeDetector : OsThemeDetector() {
  private val listeners = CopyOnWriteArrayList<Consumer<Boolean>>()
  @Volatile
  private var watcher: Thread? = null

  override fun registerListener(darkThemeListener: Consumer<Boolean>) {
    listeners.add(darkThemeListener)
    startWatching()
  }

  @Synchronized
  override fun removeAllListeners() {
    listeners.clear()
    watcher?.interrupt()
    watcher = null
  }

  @Synchronized
  private fun startWatching() {
    if (watcher != null) return
    var wasDark = isDark()
    watcher = thread(isDaemon = true, name = "OS theme watcher") {
      // Ends when removeAllListeners interrupts its sleep, or once it is no longer the watcher.
      while (runCatching { Thread.sleep(2000) }.isSuccess && watcher === Thread.currentThread()) {
        val dark = isDark()
        if (dark != wasDark) {
          wasDark = dark
          listeners.forEach { it.accept(dark) }
        }
      }
    }
  }
}

/** Dark when the registry says that applications do not use the light theme. */
internal class WindowsThemeDetector : PollingOsThemeDetector() {
  override fun isDark(): Boolean = runCatching {
    Advapi32Util.registryGetIntValue(WinReg.HKEY_CURRENT_USER,
      "Software\\Microsoft\\Windows\\CurrentVersion\\Themes\\Personalize", "AppsUseLightTheme") == 0
  }.getOrDefault(false)
}

/** Dark when the user default AppleInterfaceStyle is Dark. */
internal class MacOSThemeDetector : PollingOsThemeDetector() {
  override fun isDark(): Boolean = runCatching {
    val process = ProcessBuilder("defaults", "read", "-g", "AppleInterfaceStyle").redirectErrorStream(true).start()
    process.inputStream.bufferedReader().readText().trim().also { process.waitFor() } == "Dark"
  }.getOrDefault(false)
}
