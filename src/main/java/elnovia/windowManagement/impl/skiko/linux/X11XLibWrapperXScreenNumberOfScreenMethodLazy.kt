/*
 * Looks up XlibWrapper's single-argument XScreenNumberOfScreen method, or yields null if the class
 * or the method cannot be found.
 */
package elnovia.windowManagement.impl.skiko.linux

import java.lang.reflect.Method

import elnovia.windowManagement.impl.skiko.findMethodOrNull

@Suppress("ClassName")
internal object X11XLibWrapperXScreenNumberOfScreenMethodLazy : () -> Method? {
  override fun invoke(): Method? =
    X11.xLibWrapperClass?.findMethodOrNull("XScreenNumberOfScreen", Long::class)
}
