package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x15 : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    AwtSkikoWindowManager.useKeyCodesFromModifierLayers = value
  }
}
