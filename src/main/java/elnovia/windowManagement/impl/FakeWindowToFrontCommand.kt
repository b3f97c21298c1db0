/*
 * Accepts the request, changes nothing and returns Unit.
 */
package elnovia.windowManagement.impl

internal object FakeWindowToFrontCommand : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
