/*
 * Stand-in for the fleet tracing library, which no package registry serves: span runs its block
 * and returns the block's value; it records nothing.
 */
package fleet.reporting.shared.tracing

inline fun <T> span(name: String, block: () -> T): T = block()
