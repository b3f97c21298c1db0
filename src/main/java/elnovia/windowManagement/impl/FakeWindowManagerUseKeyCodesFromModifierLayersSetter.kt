/*
 * Writes the flag onto FakeWindowManager, where the matching getter reads it back.
 */
package elnovia.windowManagement.impl

internal object FakeWindowManagerUseKeyCodesFromModifierLayersSetter : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        FakeWindowManager.useKeyCodesFromModifierLayers = p1
    }
}
