/*
 * Returns the manager's current setting for using key codes from modifier layers.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerUseKeyCodesFromModifierLayersGetter : () -> Boolean {
  override fun invoke(): Boolean {
    return AwtSkikoWindowManager.useKeyCodesFromModifierLayers
  }
}
