/*
 * Sets the current thread's QoS class at relative priority 0 and logs a warning when the call
 * returns nonzero.
 */
package elnovia.windowManagement.impl.skiko.mac

fun setQosClassForCurrentThread(qos: QosClass) {
  val ret = DarwinPThread.instance.pthread_set_qos_class_self_np(qos.priority, 0)
  if (ret != 0) {
    val self = Thread.currentThread()
    DarwinPThread.log.warn { "Unable to set QoS class ${qos.name} for thread #${self.id} (${self.name}) (error code: $ret)" }
  }
}
