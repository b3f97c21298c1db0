/*
 * Reports whether the caller is on the thread that recorded itself as the loop's dispatch thread.
 */
package elnovia.windowManagement.impl

import fleet.multiplatform.shims.currentThreadId

internal object IsCurrentDispatchThread : (Unit) -> Boolean {
    override fun invoke(it: Unit): Boolean =
        FakeWindowManager.currentDispatchThreadId.get() == currentThreadId()
}
