/*
 * Holds a file-private Unsafe instance, fetched only on first access.
 */
package elnovia.windowManagement.impl.skiko.linux

import sun.misc.Unsafe

private val unsafe: Unsafe by lazy { Unsafe.getUnsafe() }
