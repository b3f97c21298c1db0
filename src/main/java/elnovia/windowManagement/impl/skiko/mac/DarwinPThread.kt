/*
 * Binds the pthread library through JNA to set the calling thread's QoS class, with a shared
 * logger and a library proxy loaded on first use.
 */
package elnovia.windowManagement.impl.skiko.mac

import com.sun.jna.Library
import com.sun.jna.Native
import fleet.util.logging.KLoggers

interface DarwinPThread : Library {
  /**
   * Set the QoS class of the calling thread
   *
   * @return 0 on success, an error code otherwise.
   */
  fun pthread_set_qos_class_self_np(qosClass: Int, relPriority: Int): Int

  companion object {
    internal val log = KLoggers.logger(DarwinPThread::class)
    /**
     * Native.load runs only on first access, so loading is deferred until a QoS call is made.
     */
    internal val instance: DarwinPThread by lazy { Native.load("pthread", DarwinPThread::class.java) }
  }
}

/**
 * Sets the current thread's QoS class at relative priority 0 and logs a warning when the call
 * returns nonzero.
 */
fun setQosClassForCurrentThread(qos: QosClass) {
  val ret = DarwinPThread.instance.pthread_set_qos_class_self_np(qos.priority, 0)
  if (ret != 0) {
    val self = Thread.currentThread()
    DarwinPThread.log.warn { "Unable to set QoS class ${qos.name} for thread #${self.id} (${self.name}) (error code: $ret)" }
  }
}
