/*
 * Reports whether the process runs translated under Rosetta by querying sysctl.proc_translated on
 * non-ARM macOS; other platforms and failed queries yield false.
 */
package elnovia.windowManagement.impl.skiko.mac

import com.sun.jna.platform.mac.SystemB
import com.sun.jna.platform.unix.LibCAPI
import com.sun.jna.ptr.IntByReference

import fleet.util.Os

fun isUnderRosetta(): Boolean {
  if (Os.INSTANCE.isMac && !Os.INSTANCE.isAarch64) {
    val p = IntByReference()
    // Size starts at the int width, telling sysctlbyname how many bytes p can receive.
    val size = LibCAPI.size_t.ByReference(SystemB.INT_SIZE.toLong())
    val ret = SystemB.INSTANCE.sysctlbyname("sysctl.proc_translated", p.pointer, size, null, LibCAPI.size_t.ZERO)
    if (ret != -1) {
      return p.value == 1
    }
  }
  return false
}
