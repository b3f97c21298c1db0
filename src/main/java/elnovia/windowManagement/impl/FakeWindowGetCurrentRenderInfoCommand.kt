/*
 * Render-info query that always returns an empty list of pairs.
 */
package elnovia.windowManagement.impl

internal object FakeWindowGetCurrentRenderInfoCommand : (Unit) -> List<Pair<String, String>> {
    override fun invoke(p1: Unit) = emptyList<Pair<String, String>>()
}
