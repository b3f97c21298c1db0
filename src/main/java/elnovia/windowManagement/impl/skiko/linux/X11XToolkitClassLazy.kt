/*
 * Resolves the internal sun.awt.X11.XToolkit class by name, giving null when it is absent.
 */
package elnovia.windowManagement.impl.skiko.linux

import kotlin.reflect.KClass

import elnovia.windowManagement.impl.skiko.findClassOrNull

@Suppress("ClassName")
internal object X11XToolkitClassLazy: () -> KClass<*>? {
  override fun invoke(): KClass<*>? = findClassOrNull("sun.awt.X11.XToolkit")
}
