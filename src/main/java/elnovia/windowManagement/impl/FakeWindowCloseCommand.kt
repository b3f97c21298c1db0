/*
 * Close command that accepts the request and does nothing.
 */
package elnovia.windowManagement.impl

internal object FakeWindowCloseCommand : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
