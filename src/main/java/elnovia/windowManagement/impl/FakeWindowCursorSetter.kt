/*
 * Stores the given cursor on the window, replacing the previous one.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Cursor

internal class FakeWindowCursorSetter(private val window: FakeWindow) : (Cursor) -> Unit {
    override fun invoke(p1: Cursor) {
        window.cursor = p1
    }
}
