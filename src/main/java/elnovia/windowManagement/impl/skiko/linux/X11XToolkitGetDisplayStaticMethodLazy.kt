/*
 * Looks up getDisplay on the X11.xToolkitClass through findMethodOrNull0, yielding null if the
 * class is unavailable.
 */
package elnovia.windowManagement.impl.skiko.linux

import java.lang.reflect.Method

import elnovia.windowManagement.impl.skiko.findMethodOrNull0

@Suppress("ClassName")
internal object X11XToolkitGetDisplayStaticMethodLazy: () -> Method? {
  override fun invoke(): Method? = X11.xToolkitClass?.findMethodOrNull0("getDisplay")
}
