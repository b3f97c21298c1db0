/*
 * Holds the package's Unsafe instance, read from its theUnsafe field on first access.
 */
package elnovia.windowManagement.impl.skiko.linux

import sun.misc.Unsafe

internal val unsafe: Unsafe by lazy { Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe }
