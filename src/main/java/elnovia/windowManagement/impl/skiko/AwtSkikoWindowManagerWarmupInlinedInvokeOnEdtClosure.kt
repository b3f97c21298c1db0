package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.impl.skiko.mac.QosClass
import elnovia.windowManagement.impl.skiko.mac.setQosClassForCurrentThread

class AwtSkikoWindowManagerWarmupInlinedInvokeOnEdtClosure : Runnable {
  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    setQosClassForCurrentThread(QosClass.UserInteractive)
  }
}
