/*
 * Loads the skiko native library through Library.load.
 */
package elnovia.windowManagement.impl.skiko

import org.jetbrains.skiko.Library

internal object AwtSkikoWindowManagerSkikoLoader : () -> Unit {
  override fun invoke() {
    Library.load()
  }
}
