/*
 * Looks up XlibWrapper's RootWindow method with two long parameter types on the class
 * from X11.xLibWrapperClass.
 */
package elnovia.windowManagement.impl.skiko.linux

import java.lang.reflect.Method

import elnovia.windowManagement.impl.skiko.findMethodOrNull

@Suppress("ClassName")
internal object X11XLibWrapperRootWindowMethodLazy:() -> Method? {
  /**
   * The safe call yields null without any search when the class lookup failed.
   */
  override fun invoke(): Method? = X11.xLibWrapperClass?.findMethodOrNull("RootWindow",
                                                                          Long::class,
                                                                          Long::class)
}
