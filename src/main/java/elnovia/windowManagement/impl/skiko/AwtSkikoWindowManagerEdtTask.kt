/*
 * Wraps a function as a Runnable that calls updateEdt before running it.
 */
package elnovia.windowManagement.impl.skiko

class AwtSkikoWindowManagerEdtTask(private val f: () -> Unit) : Runnable {
  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    f()
  }
}
