package elnovia.windowManagement.impl

internal object FakeWindowManagerPropertyHolderClosure2x1x14 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        FakeWindowManager.useKeyCodesFromModifierLayers = p1
    }
}
