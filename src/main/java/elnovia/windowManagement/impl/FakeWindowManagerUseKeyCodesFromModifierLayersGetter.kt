/*
 * Reads useKeyCodesFromModifierLayers from the shared FakeWindowManager on each call.
 */
package elnovia.windowManagement.impl

internal object FakeWindowManagerUseKeyCodesFromModifierLayersGetter : () -> Boolean {
    override fun invoke(): Boolean = FakeWindowManager.useKeyCodesFromModifierLayers
}
