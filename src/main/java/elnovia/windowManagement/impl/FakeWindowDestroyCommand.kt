/*
 * Destroy command that accepts the request and does nothing.
 */
package elnovia.windowManagement.impl

internal object FakeWindowDestroyCommand : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
