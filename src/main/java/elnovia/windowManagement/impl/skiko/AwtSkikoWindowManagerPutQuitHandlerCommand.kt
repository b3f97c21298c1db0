/*
 * Registers or removes a quit handler by id: a null handler removes the entry, and any other
 * handler replaces whatever was stored under that id.
 */
package elnovia.windowManagement.impl.skiko

internal object AwtSkikoWindowManagerPutQuitHandlerCommand : (Pair<String, (() -> Boolean)?>) -> Unit {
  override fun invoke(pair: Pair<String, (() -> Boolean)?>) {
    val (id, quitHandler) = pair
    if(quitHandler == null) {
      AwtSkikoWindowManager.quitHandlers.remove(id)
    }
    else {
      AwtSkikoWindowManager.quitHandlers[id] = quitHandler
    }
  }
}
