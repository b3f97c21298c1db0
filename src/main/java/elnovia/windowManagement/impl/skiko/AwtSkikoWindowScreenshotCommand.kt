/*
 * Captures the whole screen the window is on, not just the window. It grabs the rectangle at the
 * screen's position and size with an AWT Robot and converts the capture to a Skia Image.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Rectangle
import java.awt.Robot

import org.jetbrains.skia.Image
import org.jetbrains.skiko.toBitmap

import elnovia.windowManagement.extensions.ScreenPropertyKeys
import elnovia.windowManagement.extensions.screen
import elnovia.windowManagement.extensions.size

internal class AwtSkikoWindowScreenshotCommand(private val window: AwtSkikoWindow) : (Unit) -> Image {
  override fun invoke(it: Unit): Image {
    val robot = Robot()
    // Throws if the screen reports no position.
    val position = window.screen.get(ScreenPropertyKeys.position)!!
    val image = robot.createScreenCapture(
      Rectangle(position.x.toInt(), position.y.toInt(), window.screen.size.width.toInt(), window.screen.size.height.toInt())
    )
    return Image.makeFromBitmap(image.toBitmap())
  }
}
