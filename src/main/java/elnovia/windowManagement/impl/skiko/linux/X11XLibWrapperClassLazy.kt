/*
 * Resolves the internal sun.awt.X11.XlibWrapper class by name, giving null when findClassOrNull
 * finds nothing.
 */
package elnovia.windowManagement.impl.skiko.linux

import kotlin.reflect.KClass

import elnovia.windowManagement.impl.skiko.findClassOrNull

@Suppress("ClassName")
internal object X11XLibWrapperClassLazy: () -> KClass<*>? {
  override fun invoke(): KClass<*>? = findClassOrNull("sun.awt.X11.XlibWrapper")
}
