/*
 * Returns the windows held by FakeWindowManager, read afresh on each call.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Window

internal object FakeWindowManagerWindowsGetter : () -> Iterable<Window> {
    override fun invoke(): Iterable<Window> = FakeWindowManager.windows
}
