/*
 * Reads the macOS double-buffering flag from preferences, defaulting to true when unset.
 */
package elnovia.windowManagement.impl.skiko

import fleet.preferences.fleetFlag

internal object AwtSkikoWindowManagerUseDoubleBufferingOnMacOsLazy : () -> Boolean {
  override fun invoke(): Boolean = fleetFlag("fleet.macos.use.double.buffering", true)
}
