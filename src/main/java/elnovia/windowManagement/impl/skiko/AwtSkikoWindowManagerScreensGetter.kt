/*
 * Lists one AwtSkikoScreen per screen device in the local graphics environment, each reading that
 * device's default configuration through a lambda.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.GraphicsEnvironment

import elnovia.windowManagement.api.Screen

internal object AwtSkikoWindowManagerScreensGetter : () -> Iterable<Screen> {
  override fun invoke(): Iterable<Screen> {
    val env = GraphicsEnvironment.getLocalGraphicsEnvironment()
    return env.screenDevices.map {
      AwtSkikoScreen({ it.defaultConfiguration })
    }
  }
}
