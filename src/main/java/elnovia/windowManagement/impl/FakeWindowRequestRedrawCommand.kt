/*
 * Accepts a redraw request and returns Unit without touching any state.
 */
package elnovia.windowManagement.impl

internal object FakeWindowRequestRedrawCommand : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
