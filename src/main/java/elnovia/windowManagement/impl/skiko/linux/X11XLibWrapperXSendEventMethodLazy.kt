/*
 * Looks up XlibWrapper's XSendEvent method on the class from X11.xLibWrapperClass, or yields null
 * when the class or the method is missing.
 */
package elnovia.windowManagement.impl.skiko.linux

import java.lang.reflect.Method

import elnovia.windowManagement.impl.skiko.findMethodOrNull

@Suppress("ClassName")
internal object X11XLibWrapperXSendEventMethodLazy : () -> Method? {
  /**
   * The parameter types must be in this order (long, long, boolean, long, long) for the signature
   * to match.
   */
  override fun invoke(): Method? =
    X11.xLibWrapperClass?.findMethodOrNull("XSendEvent",
                                           Long::class,
                                           Long::class,
                                           Boolean::class,
                                           Long::class,
                                           Long::class,
                                           )
}
