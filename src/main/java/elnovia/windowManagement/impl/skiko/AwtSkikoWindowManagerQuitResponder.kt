/*
 * Answers a system quit request: it quits only if every registered quit handler returns true, and
 * otherwise cancels the quit.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.desktop.QuitResponse
import kotlin.concurrent.thread

class AwtSkikoWindowManagerQuitResponder(
  private val response: QuitResponse
) : Runnable {
  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    // all stops at the first handler that returns false, so later ones are not asked; with no
    // handlers it yields true.
    val shouldQuit = AwtSkikoWindowManager.quitHandlers.values.all { it.invoke() }
    if (shouldQuit) {
      thread { response.performQuit() }
    }
    else {
      response.cancelQuit()
    }
  }
}
