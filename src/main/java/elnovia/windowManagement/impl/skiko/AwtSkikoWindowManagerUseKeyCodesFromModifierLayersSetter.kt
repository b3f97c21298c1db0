/*
 * Stores a new value for the manager's modifier-layer key code setting.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerUseKeyCodesFromModifierLayersSetter : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    AwtSkikoWindowManager.useKeyCodesFromModifierLayers = value
  }
}
