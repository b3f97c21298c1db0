package elnovia.windowManagement.impl.skiko

class AwtSkikoWindowManagerInvokeOnEdtClosure(private val f: () -> Unit) : Runnable {
  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    f()
  }
}
