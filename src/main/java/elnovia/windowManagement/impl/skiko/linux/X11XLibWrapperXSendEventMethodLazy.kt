/*
 * Looks up XlibWrapper's XSendEvent method on the class from X11.xLibWrapperClass, or yields null
 * when the class or the method is missing.
 */
package elnovia.windowManagement.impl.skiko.linux

import java.lang.reflect.Method

import elnovia.windowManagement.impl.skiko.findMethodOrNull

@Suppress("ClassName", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal object X11XLibWrapperXSendEventMethodLazy : () -> Method? {
  /**
   * The parameter types must be in this order (Long, Long, Boolean, Long, Long) for the signature
   * to match.
   */
  override fun invoke(): Method? =
    X11.xLibWrapperClass?.findMethodOrNull("XSendEvent",
                                           java.lang.Long::class,
                                           java.lang.Long::class,
                                           java.lang.Boolean::class,
                                           java.lang.Long::class,
                                           java.lang.Long::class,
                                           )
}
