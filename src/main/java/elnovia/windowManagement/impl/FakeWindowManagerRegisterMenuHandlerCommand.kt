/*
 * Ignores the handler it is given and returns a Callback(0) whose lambda and terminateLambda both
 * do nothing.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.Callback

object FakeWindowManagerRegisterMenuHandlerCommand : (() -> Unit) -> Callback {
  override fun invoke(it: () -> Unit): Callback {
    val callback = Callback(0)
    callback.lambda = {}
    callback.terminateLambda = {}
    return callback
  }
}
