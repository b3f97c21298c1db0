/*
 * Stand-in for the fleet preferences library, which no package registry serves: flags and the
 * test mode are read from system properties.
 */
package fleet.preferences

fun fleetFlag(name: String, default: Boolean = false): Boolean =
  System.getProperty(name)?.toBooleanStrictOrNull() ?: default

fun isFleetTestMode(): Boolean = System.getProperty("fleet.test.mode").toBoolean()
