package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerPropertyHolderClosure2x1x1x14 : () -> Boolean {
  override fun invoke(): Boolean {
    return AwtSkikoWindowManager.useKeyCodesFromModifierLayers
  }
}
