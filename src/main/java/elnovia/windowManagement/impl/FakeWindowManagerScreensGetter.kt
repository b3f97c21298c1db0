/*
 * Reads the screens from the shared FakeWindowManager state on every call.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Screen

internal object FakeWindowManagerScreensGetter : () -> Iterable<Screen> {
    override fun invoke(): Iterable<Screen> = FakeWindowManager.screens
}
