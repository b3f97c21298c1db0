/*
 * A predicate that answers true on every call, whatever the thread.
 */
package elnovia.windowManagement.impl

internal object AlwaysTrue : (Unit) -> Boolean {
    override fun invoke(it: Unit): Boolean = true
}
