/*
 * Registers a menu handler under a fresh cookie id and returns a Callback holding that id and the
 * handler, whose terminate action removes the handler from the shared menu callbacks map again.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Callback

internal object AwtSkikoWindowManagerRegisterMenuHandlerCommand : (() -> Unit) -> Callback {
  override fun invoke(menuHandler: () -> Unit): Callback {
    val cbId = AwtSkikoWindowManager.nextCookie.incrementAndGet()
    val callback = Callback(cbId).also {
      it.lambda = menuHandler
      it.terminateLambda = {
        AwtSkikoWindowManager.menuCallbacks.remove(cbId)
      }
    }
    AwtSkikoWindowManager.menuCallbacks[cbId] = menuHandler
    return callback
  }
}
