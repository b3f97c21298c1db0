/*
 * Calls updateEdt, then raises the current thread's QoS class to user-interactive.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.impl.skiko.mac.QosClass
import elnovia.windowManagement.impl.skiko.mac.setQosClassForCurrentThread

class AwtSkikoWindowManagerEdtQosRaiser : Runnable {
  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    setQosClassForCurrentThread(QosClass.UserInteractive)
  }
}
