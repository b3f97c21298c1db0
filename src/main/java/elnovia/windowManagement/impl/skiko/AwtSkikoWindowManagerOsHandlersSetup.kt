/*
 * Installs the OS-level handlers by delegating to the manager's setOsHandlers.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerOsHandlersSetup : () -> Unit {
  override fun invoke(): Unit {
    return AwtSkikoWindowManager.setOsHandlers()
  }
}
