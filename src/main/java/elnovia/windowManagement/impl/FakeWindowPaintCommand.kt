/*
 * Accepts a drawing callback and never invokes it, so nothing is painted.
 */
package elnovia.windowManagement.impl

import org.jetbrains.skia.Canvas

internal object FakeWindowPaintCommand : ((Canvas) -> Unit) -> Unit {
    override fun invoke(p1: (Canvas) -> Unit) = Unit
}
