package elnovia.windowManagement.impl.skiko.themes

import fleet.util.Os
import fleet.util.compareVersionNumbers
import java.util.function.Consumer

internal abstract class OsThemeDetector {
  abstract fun isDark(): Boolean

  abstract fun registerListener(darkThemeListener: Consumer<Boolean>)

  abstract fun removeAllListeners()

  private class EmptyDetector : OsThemeDetector() {
    override fun isDark(): Boolean {
      return false
    }

    override fun registerListener(darkThemeListener: Consumer<Boolean>) {}

    override fun removeAllListeners() {}
  }

  companion object {
    val detector: OsThemeDetector by lazy { createDetector() }

    private fun createDetector(): OsThemeDetector = when {
      isWin10OrNewer(Os.INSTANCE) -> WindowsThemeDetector()
      isMacOSMojaveOrNewer(Os.INSTANCE) -> MacOSThemeDetector()
      else ->  EmptyDetector()
    }

    /**
     * Returns true only if the current operating system is Windows 10 or newer, or macOS 10.14 or newer
     */
    fun isSupported() = isWin10OrNewer(Os.INSTANCE) || isMacOSMojaveOrNewer(Os.INSTANCE)

    /**
     * Returns true only if the current operating system is macOS 10.14 or newer
     */
    private fun isMacOSMojaveOrNewer(os: Os) =
      os.isMac && isOsVersionAtLeast(os, "10.14")

    /**
     * Returns true only if the current operating system is Windows 10 or newer
     */
    private fun isWin10OrNewer(os: Os) =
      os.isWindows && isOsVersionAtLeast(os, "10.0")

    internal fun isOsVersionAtLeast(os: Os, version: String): Boolean {
      return compareVersionNumbers(os.version, version) >= 0
    }
  }
}
