/*
 * Returns the cursor currently stored on the window.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Cursor

internal class FakeWindowCursorGetter(private val window: FakeWindow) : () -> Cursor {
    override fun invoke() = window.cursor
}
