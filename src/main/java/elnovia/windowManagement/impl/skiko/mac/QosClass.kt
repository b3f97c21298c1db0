/*
 * Maps QoS class names to the integer values passed to the pthread QoS call.
 */
package elnovia.windowManagement.impl.skiko.mac

// Values of Darwin's qos_class_t
enum class QosClass(internal val priority: Int) {
  UserInteractive(0x21),
  UserInitiated(0x19),
  Default(0x15),
  Utility(0x11),
  Background(0x09),
  Unspecified(0x00)
}
