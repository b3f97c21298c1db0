/*
 * Stand-in for the fleet utility library, which no package registry serves: only the members this
 * project calls. Os describes the running JVM's operating system from os.name, os.arch and
 * os.version.
 */
package fleet.util

import fleet.multiplatform.shims.AtomicRef

class Os(name: String, arch: String, val version: String) {
  enum class Type { Windows, MacOS, Linux, Unknown }

  val type: Type = name.lowercase().let {
    when {
      it.startsWith("windows") -> Type.Windows
      it.startsWith("mac") -> Type.MacOS
      it.startsWith("linux") -> Type.Linux
      else -> Type.Unknown
    }
  }
  val isWindows: Boolean get() = type == Type.Windows
  val isMac: Boolean get() = type == Type.MacOS
  val isLinux: Boolean get() = type == Type.Linux
  val isAarch64: Boolean = arch == "aarch64" || arch == "arm64"

  companion object {
    @JvmField
    val INSTANCE: Os = Os(System.getProperty("os.name", ""), System.getProperty("os.arch", ""), System.getProperty("os.version", ""))
  }
}

/** Compares dotted version numbers part by part as numbers; a missing part counts as 0. */
fun compareVersionNumbers(v1: String?, v2: String?): Int {
  if (v1 == null || v2 == null) return compareValues(v1, v2)
  val parts1 = v1.split('.', '-', '_').map { it.toIntOrNull() ?: 0 }
  val parts2 = v2.split('.', '-', '_').map { it.toIntOrNull() ?: 0 }
  for (i in 0 until maxOf(parts1.size, parts2.size)) {
    val c = parts1.getOrElse(i) { 0 }.compareTo(parts2.getOrElse(i) { 0 })
    if (c != 0) return c
  }
  return 0
}

fun AtomicRef<Long>.getAndIncrement(): Long = getAndUpdate { it + 1 }
