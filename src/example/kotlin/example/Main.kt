/*
 * What an application does with the library: starts the AWT backend, opens one window with a menu
 * and a drawing, prints every event, and quits when the window is closed.
 * Run it with the folder that holds Skiko's native library as its argument.
 */
package example

import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.ApplicationMenuItem
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.ActionMenuItem
import elnovia.windowManagement.extensions.EventLoopStarted
import elnovia.windowManagement.extensions.SubmenuMenuItem
import elnovia.windowManagement.extensions.WindowCommands
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.WindowManagerCommands
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.impl.skiko.AwtSkikoWindowManager
import fleet.reporting.fus.api.FusApi
import kotlinx.coroutines.runBlocking
import org.jetbrains.skia.Font
import org.jetbrains.skia.FontMgr
import org.jetbrains.skia.FontStyle
import org.jetbrains.skia.Paint
import org.jetbrains.skia.Rect

/**
 * Needs the native library folder as args[0]; without an argument the indexing throws before the
 * backend starts. The backend is set up, warmed up and then handed the main thread for its event
 * loop.
 */
fun main(args: Array<String>) {
  val windowManager = AwtSkikoWindowManager
  windowManager.init(args[0], object : FusApi {}, "example")
  // warmup suspends, so runBlocking holds the main thread until it finishes, and the loop starts
  // only afterwards.
  runBlocking { windowManager.warmup() }

  // Assigned inside the invokeLater block and read by the close branch; Kotlin throws if a
  // lateinit variable is read before its first assignment.
  lateinit var window: Window
  // Blocks here until stopApplication; getOrThrow rethrows a failed loop as an exception.
  windowManager.execute(WindowManagerCommands.runEventLoop) { event: Event<*> ->
    println("Event: $event")
    when {
      event.isOfType(EventLoopStarted) -> {
        // Windows are made and drawn on the event dispatch thread.
        windowManager.execute(WindowManagerCommands.invokeLater) { window = openWindow(windowManager) }
        EventHandlerResult.Handled
      }
      event.isOfType(WindowEvent.CloseRequest) -> {
        // The window is destroyed before the application is stopped; stopping lets runEventLoop
        // return so that main goes on to exit.
        window.execute(WindowCommands.destroy, Unit)
        windowManager.execute(WindowManagerCommands.stopApplication, Unit)
        EventHandlerResult.Handled
      }
      else -> EventHandlerResult.Unhandled
    }
  }.getOrThrow()
  // Ends the JVM even while non-daemon threads are still alive.
  System.exit(0)
}

/**
 * Each getOrThrow turns a failed step into an exception thrown out of the invokeLater block, so
 * the later steps are skipped.
 */
private fun openWindow(windowManager: WindowManager): Window {
  val properties = MutableBoundedOpenPropertyMap<Window, Any>()
  properties[WindowPropertyKeys.title] = "Example"
  properties[WindowPropertyKeys.size] = Size(640f, 480f)
  properties[WindowPropertyKeys.visible] = true
  val window = windowManager.execute(WindowManagerCommands.createWindow, properties).getOrThrow()

  // The returned Callback is what the menu item refers to, so the handler is registered before the
  // menu is built.
  val callback = windowManager.execute(WindowManagerCommands.registerMenuHandler) { println("Hello from the menu") }.getOrThrow()
  val sayHello = ApplicationMenuItem(ActionMenuItem, ActionMenuItem("Say hello", callback))
  val menu = ApplicationMenu(listOf(ApplicationMenuItem(SubmenuMenuItem, SubmenuMenuItem("Example", listOf(sayHello)))))
  windowManager.set(WindowManagerPropertyKeys.menu, PropertyPresence.Present(menu)).getOrThrow()

  window.execute(WindowCommands.paint) { canvas ->
    canvas.drawRect(Rect.makeXYWH(40f, 40f, 200f, 120f), Paint().apply { color = 0xFF3070E0.toInt() })
    // The text baseline at y 220 lies below the rectangle, which ends at 40 + 120 = 160.
    canvas.drawString("Hello, window", 40f, 220f, Font(FontMgr.default.matchFamilyStyle("sans-serif", FontStyle.NORMAL), 24f), Paint().apply { color = 0xFF000000.toInt() })
  }.getOrThrow()
  window.execute(WindowCommands.requestRedraw, Unit).getOrThrow()
  return window
}
