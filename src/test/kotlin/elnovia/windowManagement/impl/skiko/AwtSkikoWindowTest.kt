/*
 * Tests AwtSkikoWindow end to end on the shared Awt loop: creation, lookup by id and destruction,
 * properties that round-trip through the JFrame, painting checked by reading screen pixels, window
 * commands, and the open-file dialog. Window commands and setters mostly run inside Awt.onEdt.
 * Changes that the system applies later are checked with awaitValue or awaitEvent. Each test
 * destroys the windows it creates. The private helpers at the end walk an AWT component tree so
 * the test can find the dialog's list and OK button.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Cursor
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.extensions.RenderApis
import elnovia.windowManagement.extensions.WindowCommands
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.WindowManagerCommands
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.getOrNull
import elnovia.windowManagement.extensions.getWindowId
import elnovia.windowManagement.extensions.hand
import elnovia.windowManagement.extensions.windows
import kotlinx.coroutines.runBlocking
import org.jetbrains.skia.Paint
import org.jetbrains.skia.Rect
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.GraphicsEnvironment
import java.awt.Robot
import java.awt.Button
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.FileDialog
import java.awt.Toolkit
import java.awt.event.ActionEvent
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class AwtSkikoWindowTest {
  private val wm = Awt.wm

  /**
   * Runs the destroy command on the EDT and rethrows if it fails.
   */
  private fun destroy(window: Window) = Awt.onEdt { window.execute(WindowCommands.destroy, Unit).getOrThrow() }

  @Test
  fun `windows are created with their properties, found by id and destroyed`() {
    Awt.start()
    // After start() the manager holds a prepared window. The next createWindow is expected to hand
    // out that same instance.
    val prepared = AwtSkikoWindowManager.preparedWindowReference.get()
    assertNotNull(prepared)
    val reused = Awt.createWindow { this[WindowPropertyKeys.decorated] = true }
    assertSame(prepared, reused)
    destroy(reused)

    val window = Awt.createWindow { this[WindowPropertyKeys.title] = "Created" }
    assertEquals("Created", window.jFrame.title)
    assertTrue(window.jFrame.isShowing)
    assertSame(window, wm.execute(WindowManagerCommands.getWindowById, window.windowId).getOrThrow())
    var windowLists = 0
    // subscribeToProperty gives a pair whose second part is the subscription. It is cancelled
    // right after the destroy, so windowLists counts only the notifications caused by destroying
    // the window.
    wm.subscribeToProperty(WindowManagerPropertyKeys.windows) { windowLists++ }!!.second.let { subscription ->
      destroy(window)
      subscription.cancel()
    }
    // After destroy, the frame is no longer displayable and the window can't be found by id, in
    // the windows list or in windowsByJFrame.
    assertFalse(window.jFrame.isDisplayable)
    assertNull(wm.execute(WindowManagerCommands.getWindowById, window.windowId).getOrThrow())
    assertFalse(window in wm.windows)
    assertFalse(AwtSkikoWindowManager.windowsByJFrame.containsKey(window.jFrame))
    // Destroying one window must notify the windows list exactly once.
    assertEquals(1, windowLists)
  }

  @Test
  fun `window properties are read and set through the frame`() {
    // visible comes first: the window is still made undecorated before it is shown
    val properties = MutableBoundedOpenPropertyMap<Window, Any>()
    properties[WindowPropertyKeys.visible] = true
    properties[WindowPropertyKeys.decorated] = false
    // Requests the software renderer for this window.
    properties[WindowPropertyKeys.preferredRenderingApi] = RenderApis.software
    properties[WindowPropertyKeys.size] = Size(300f, 200f)
    val window = Awt.onEdt { wm.execute(WindowManagerCommands.createWindow, properties).getOrThrow() as AwtSkikoWindow }
    Awt.idle()
    // Reading decorated gives back the false it was created with, matching the frame's
    // isUndecorated.
    assertEquals(false, window[WindowPropertyKeys.decorated])
    assertTrue(window.jFrame.isUndecorated)

    // The setters run together in one EDT task. Title is read back directly, while size and
    // position are polled because the X server applies them later.
    Awt.onEdt {
      window.set(WindowPropertyKeys.title, "Props").getOrThrow()
      window.set(WindowPropertyKeys.size, Size(400f, 300f)).getOrThrow()
      window.set(WindowPropertyKeys.position, Point(50f, 60f)).getOrThrow()
      window.set(WindowPropertyKeys.cursor, Cursor.hand).getOrThrow()
      window.set(WindowPropertyKeys.customTitleBarHeight, PropertyPresence.Present(30f)).getOrThrow()
    }
    Awt.idle()
    assertEquals("Props", window[WindowPropertyKeys.title])
    Awt.awaitValue(Size(400f, 300f)) { window[WindowPropertyKeys.size] }
    // For this undecorated window the test expects the content size and content position to equal
    // the frame's size and position.
    Awt.awaitValue(Size(400f, 300f)) { window[WindowPropertyKeys.contentSize] }
    Awt.awaitValue(Point(50f, 60f)) { window[WindowPropertyKeys.position] }
    Awt.awaitValue(Point(50f, 60f)) { window[WindowPropertyKeys.screenRelativeContentPosition] }
    // custom title bars need the JetBrains Runtime
    assertNull(window[WindowPropertyKeys.customTitleBarHeight]?.getOrNull())
    assertNull(window[WindowPropertyKeys.customTitleBarInsets]?.getOrNull())

    Awt.onEdt { window.set(WindowPropertyKeys.cursorVisible, false).getOrThrow() }
    // Hiding the cursor reads back as false. Showing it again leaves the frame with the hand
    // cursor set earlier, so hiding does not lose the chosen cursor.
    assertEquals(false, window[WindowPropertyKeys.cursorVisible])
    Awt.onEdt { window.set(WindowPropertyKeys.cursorVisible, true).getOrThrow() }
    assertEquals(java.awt.Cursor.HAND_CURSOR, window.jFrame.cursor.type)

    Awt.onEdt { window.set(WindowPropertyKeys.fullScreen, true).getOrThrow() }
    Awt.idle()
    assertEquals(true, window[WindowPropertyKeys.fullScreen])
    // In full screen, the frame's bounds are expected to match the default screen device's bounds.
    Awt.awaitValue(GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.defaultConfiguration.bounds) { window.jFrame.bounds }
    Awt.onEdt { window.set(WindowPropertyKeys.fullScreen, false).getOrThrow() }
    Awt.idle()
    assertEquals(false, window[WindowPropertyKeys.fullScreen])
    // Leaving full screen should restore the earlier 400 x 300 size and produce a
    // FullScreenChanged event for this window.
    Awt.awaitValue(Size(400f, 300f)) { window[WindowPropertyKeys.size] }
    Awt.awaitEvent { it.isOfType(WindowEvent.FullScreenChanged) && it.getWindowId() == window.windowId }

    Awt.onEdt { window.set(WindowPropertyKeys.minimized, true).getOrThrow() }
    // Minimizing is polled, but hiding is read back right after the setter without waiting.
    Awt.awaitValue(true) { window[WindowPropertyKeys.minimized] }
    Awt.onEdt { window.set(WindowPropertyKeys.minimized, false).getOrThrow() }
    Awt.onEdt { window.set(WindowPropertyKeys.visible, false).getOrThrow() }
    assertEquals(false, window[WindowPropertyKeys.visible])
    destroy(window)
  }

  @Test
  fun `what a caller paints appears in the frame after requestRedraw`() {
    // The default window is 320 x 240. The paint callback draws an opaque red 100 x 100 square at
    // the layer's top-left corner, and requestRedraw asks for it to be shown.
    val window = Awt.createWindow()
    Awt.onEdt {
      window.execute(WindowCommands.paint) { canvas ->
        canvas.drawRect(Rect.makeXYWH(0f, 0f, 100f, 100f), Paint().apply { color = 0xFFFF0000.toInt() })
      }.getOrThrow()
      window.execute(WindowCommands.requestRedraw, Unit).getOrThrow()
    }
    val deadline = System.currentTimeMillis() + 10_000
    var pixel: Color
    do {
      Awt.idle()
      // The layer's screen position is read again on each pass. The pixel at (50, 50) from it lies
      // inside the square, and polling goes on for up to 10 seconds.
      val origin = Awt.onEdt { window.layer.locationOnScreen }
      pixel = Robot().getPixelColor(origin.x + 50, origin.y + 50)
    } while (pixel != Color.RED && System.currentTimeMillis() < deadline)
    assertEquals(Color.RED, pixel)

    // The render info is expected to hold this exact pair for the window's renderer.
    assertTrue(("GraphicsApi" to "SOFTWARE_FAST") in window.execute(WindowCommands.getCurrentRenderInfo, Unit).getOrThrow()!!)
    assertNotNull(window.execute(WindowCommands.getLatestPicture, Unit).getOrThrow())
    assertEquals(1280, window.execute(WindowCommands.screenshot, Unit).getOrThrow().width)
    destroy(window)
  }

  @Test
  fun `window commands close, focus, show dialogs and take the JBR-only paths`() {
    val window = Awt.createWindow()
    // close only reports a CloseRequest for this window. Nothing destroys the window, so its frame
    // stays displayable.
    Awt.onEdt { window.execute(WindowCommands.close, Unit).getOrThrow() }
    Awt.awaitEvent { it.isOfType(WindowEvent.CloseRequest) && it.getWindowId() == window.windowId }
    assertTrue(window.jFrame.isDisplayable)

    Awt.onEdt {
      // toFront and requestFocus run in one EDT task. The test then waits for a FocusChanged event
      // of this window before it checks the focused flag and a positive focus timestamp.
      window.execute(WindowCommands.toFront, Unit).getOrThrow()
      window.execute(WindowCommands.requestFocus, Unit).getOrThrow()
    }
    Awt.awaitEvent { it.isOfType(WindowEvent.FocusChanged) && it.getWindowId() == window.windowId }
    assertEquals(true, window[WindowPropertyKeys.focused])
    assertTrue(window[WindowPropertyKeys.focusTimestamp]!! > 0)

    // Records messages that the manager's logger writes at INFO or above. startWindowDrag is
    // called twice from the test thread, and the warning about dragging must appear only once.
    val warnings = Awt.logsOf(AwtSkikoWindowManager::class) {
      window.execute(WindowCommands.startWindowDrag, MouseButton.Left).getOrThrow()
      window.execute(WindowCommands.startWindowDrag, MouseButton.Left).getOrThrow()
    }
    assertEquals(1, warnings.count { "dragging the window" in it })

    destroy(window)
  }

  @Test
  fun `the open file dialog returns the chosen path`() {
    val window = Awt.createWindow()
    val folder = Files.createTempDirectory("dialog")
    val chosen = Files.createFile(folder.resolve("chosen.txt"))
    // Completed by the dialog thread with the path that the dialog returns.
    val path = CompletableFuture<String?>()
    // AWT's own file dialog rather than the system's, so that the test can press its OK button.
    System.setProperty("sun.awt.disableGtkFileDialogs", "true")
    // The dialog is modal, so it is shown from another thread.
    thread(isDaemon = true) {
      path.complete(runBlocking {
        // await suspends until the dialog closes, and the thread then completes path with its
        // result.
        window.execute(WindowCommands.openFileDialog, Triple(true to false, Triple(folder.toString(), "chosen.txt", null), "Open" to null))
          .getOrThrow().await()
      })
    }
    // wait until the dialog lists the folder's files, select the file, then press OK
    val deadline = System.currentTimeMillis() + 10_000
    var ok: Button? = null
    // Polls every 50 ms for up to 10 seconds. Each pass looks on the EDT for a showing FileDialog
    // whose list already contains chosen.txt, selects that entry and returns the OK button. Until
    // then the pass returns null and the loop goes on.
    while (ok == null && System.currentTimeMillis() < deadline) {
      Thread.sleep(50)
      ok = Awt.onEdt {
        val dialog = java.awt.Window.getWindows().filterIsInstance<FileDialog>().firstOrNull { it.isShowing }
        componentsOf<java.awt.List>(dialog ?: return@onEdt null).firstOrNull { "chosen.txt" in it.items }?.let { list ->
          list.select(list.items.indexOf("chosen.txt"))
          // first throws if the dialog has no button labelled OK.
          componentsOf<Button>(dialog).first { it.label == "OK" }
        }
      }
    }
    // Posts the action event that pressing OK would produce. ok!! throws if the dialog was not
    // found before the deadline.
    Toolkit.getDefaultToolkit().systemEventQueue.postEvent(ActionEvent(ok!!, ActionEvent.ACTION_PERFORMED, ok.actionCommand))
    // The dialog must give back the full path of the selected file within 20 seconds.
    assertEquals(chosen.toString(), path.get(20, TimeUnit.SECONDS))
    destroy(window)
  }
}

/**
 * Walks the tree depth-first, listing each component before the children of any container.
 */
private fun allComponentsOf(container: Container): List<Component> =
  container.components.flatMap { listOf(it) + ((it as? Container)?.let(::allComponentsOf) ?: emptyList()) }

/**
 * Keeps the components of the reified type T, anywhere below container.
 */
private inline fun <reified T : Component> componentsOf(container: Container): List<T> = allComponentsOf(container).filterIsInstance<T>()
