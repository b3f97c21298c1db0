package elnovia.windowManagement.impl

internal object FakeWindowManagerPropertyHolderClosure2x1x13 : () -> Boolean {
    override fun invoke(): Boolean = FakeWindowManager.useKeyCodesFromModifierLayers
}
