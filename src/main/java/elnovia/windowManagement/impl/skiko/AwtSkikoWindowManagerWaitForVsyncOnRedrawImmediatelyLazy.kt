/*
 * Reads the flag for waiting on vsync during an immediate redraw from preferences, defaulting to
 * false.
 */
package elnovia.windowManagement.impl.skiko

import fleet.preferences.fleetFlag

internal object AwtSkikoWindowManagerWaitForVsyncOnRedrawImmediatelyLazy : () -> Boolean {
  override fun invoke(): Boolean = fleetFlag("fleet.wait.vsync.on.redraw.immediately", false)
}
