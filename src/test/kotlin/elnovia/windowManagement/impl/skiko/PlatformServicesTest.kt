/*
 * Tests the platform services of the AWT/Skiko window manager: clipboard, system selection, file
 * manager, theme, screens, application menu, accessibility tree and X11 window requests. Each test
 * first calls Awt.start() or Awt.createWindow(). It then sets properties and runs commands on the
 * window manager or a window, mostly inside Awt.onEdt, and checks the Swing and AWT objects that
 * result. The window manager in wm is shared by every test, so state set on it, such as the menu,
 * outlives a test unless that test resets it. The file-level suppression allows the import of the
 * JDK-internal sun.java2d.SunGraphicsEnvironment, which the screen test uses.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.ApplicationMenuItem
import elnovia.windowManagement.api.ClipboardEntry
import elnovia.windowManagement.api.Key
import elnovia.windowManagement.api.Keystroke
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.Rectangle
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.extensions.AccessibilityNodeRoles
import elnovia.windowManagement.extensions.ActionMenuItem
import elnovia.windowManagement.extensions.ClipboardCommands
import elnovia.windowManagement.extensions.ClipboardPropertyKeys
import elnovia.windowManagement.extensions.CONTROL_ONLY
import elnovia.windowManagement.extensions.DisplayConfigurationChanged
import elnovia.windowManagement.extensions.DividerMenuItem
import elnovia.windowManagement.extensions.FileManagerPropertyKeys
import elnovia.windowManagement.extensions.ScreenPropertyKeys
import elnovia.windowManagement.extensions.SubmenuMenuItem
import elnovia.windowManagement.extensions.SystemSelectionCommands
import elnovia.windowManagement.extensions.Themes
import elnovia.windowManagement.extensions.ToggleMenuItem
import elnovia.windowManagement.extensions.WindowCommands
import elnovia.windowManagement.extensions.WindowManagerCommands
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.impl.skiko.linux.X11
import elnovia.windowManagement.api.ModifiersState
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.GraphicsEnvironment
import java.awt.Robot
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.accessibility.AccessibleRole
import javax.swing.JCheckBoxMenuItem
import javax.swing.JMenu
import javax.swing.JMenuItem
import javax.swing.JSeparator
import javax.swing.KeyStroke
import javax.swing.MenuSelectionManager
import sun.java2d.SunGraphicsEnvironment

class PlatformServicesTest {
  /**
   * One shared window manager for all tests; the menu test sets its menu back to Absent at the end
   * so later windows get no bar.
   */
  private val wm = Awt.wm

  @Test
  fun `clipboard gives back text, HTML, files and custom formats`() {
    Awt.start()
    val clipboard = wm[WindowManagerPropertyKeys.clipboard]!!
    val text = clipboard[ClipboardPropertyKeys.textFormat]!!
    val html = clipboard[ClipboardPropertyKeys.htmlFormat]!!
    val files = clipboard[ClipboardPropertyKeys.filesFormat]!!
    // The custom format is looked up by its MIME type string; the check at the end looks it up
    // again by the same string and expects the same bytes back.
    val custom = clipboard.execute(ClipboardCommands.getCustomFormat, "application/x-elnovia-test").getOrThrow()
    // All four entries are written in one setContent call, each keyed by its own format, and read
    // back with one getContent call.
    Awt.onEdt {
      clipboard.execute(ClipboardCommands.setContent, arrayOf(
        ClipboardEntry(text, "plain"), ClipboardEntry(html, "<b>bold</b>"),
        ClipboardEntry(files, listOf("/tmp/a.txt")), ClipboardEntry(custom, byteArrayOf(4, 2)),
      )).getOrThrow()
    }
    val content = Awt.onEdt { clipboard.execute(ClipboardCommands.getContent, Unit).getOrThrow()!! }
    assertEquals("plain", content.getForFormat(text))
    assertEquals("<b>bold</b>", content.getForFormat(html))
    assertEquals(listOf("/tmp/a.txt"), content.getForFormat(files))
    // A fresh lookup of the custom format is used here rather than custom, so a second lookup of
    // the same type must still read the bytes that were stored.
    assertArrayEquals(byteArrayOf(4, 2), content.getForFormat(clipboard.execute(ClipboardCommands.getCustomFormat, "application/x-elnovia-test").getOrThrow()))
  }

  @Test
  fun `system selection gives back the text set`() {
    Awt.start()
    val selection = wm.execute(WindowManagerCommands.getSystemSelection, Unit).getOrThrow()!!
    Awt.onEdt { selection.execute(SystemSelectionCommands.setSelection, "selected text").getOrThrow() }
    assertEquals("selected text", Awt.onEdt { selection.execute(SystemSelectionCommands.getSelection, Unit).getOrThrow() })
  }

  @Test
  fun `file manager opens files and reveals them with the desktop's file manager`() {
    val log = Path.of(System.getenv("FAKE_BIN_LOG"))
    Files.deleteIfExists(log)
    val home = Files.createTempDirectory("home")
    Files.createDirectories(home.resolve(".local/share/applications"))
    // The desktop entry's Exec line is fake-fm %U, and the assertion expects the reveal to run
    // fake-fm with the file's path.
    Files.writeString(home.resolve(".local/share/applications/fakefm.desktop"), "[Desktop Entry]\nName=Fake\nExec=fake-fm %U\n")
    val file = Files.createFile(home.resolve("notes.txt"))
    val fileManager = FileManagerImpl("Files", home)

    fileManager.execute(FileManagerPropertyKeys.openFile, file.toString()).getOrThrow()
    fileManager.execute(FileManagerPropertyKeys.revealFile, file.toString()).getOrThrow()
    // The launched commands finish on their own, so the test polls every 20 ms for up to 5 s until
    // two lines are logged. It then compares them as a set, because their order is not fixed.
    val deadline = System.currentTimeMillis() + 5000
    while ((!Files.exists(log) || Files.readAllLines(log).size < 2) && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertEquals(setOf("xdg-open $file", "fake-fm $file"), Files.readAllLines(log).toSet())
  }

  @Test
  fun `the system theme is light where the OS has no theme detector`() {
    Awt.start()
    assertEquals(Themes.light, wm.execute(WindowManagerCommands.getSystemTheme, Unit).getOrThrow())
    assertFalse(wm.execute(WindowManagerCommands.isOsThemeSyncSupported, Unit).getOrThrow())
  }

  @Test
  fun `screens are listed and a display change refreshes them`() {
    val window = Awt.createWindow()
    // single() fails unless exactly one screen is listed; the expected 1280×1024 at (0,0) with
    // ratio 1.0 is the display of the test environment.
    val screen = wm[WindowManagerPropertyKeys.screens]!!.single()
    assertTrue(screen is AwtSkikoScreen)
    assertEquals(Size(1280f, 1024f), screen[ScreenPropertyKeys.size])
    assertEquals(Point(0f, 0f), screen[ScreenPropertyKeys.position])
    assertEquals(1.0, screen[ScreenPropertyKeys.devicePixelRatio])

    val refreshed = CompletableFuture<Size>()
    // The subscription is made before the display change, so the refreshed size reaches the future
    // even though it equals the old one.
    window[WindowPropertyKeys.screen]!!.subscribeToProperty(ScreenPropertyKeys.size) { refreshed.complete(it) }
    val before = Awt.events.size
    (GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment).displayChanged()
    assertEquals(Size(1280f, 1024f), refreshed.get(5, TimeUnit.SECONDS))
    Awt.awaitEvent { Awt.events.indexOf(it) >= before && it.isOfType(DisplayConfigurationChanged) }
    Awt.onEdt { window.execute(WindowCommands.destroy, Unit).getOrThrow() }
  }

  @Test
  fun `the application menu becomes each window's menu bar and runs its handlers`() {
    val window = Awt.createWindow()
    val clicked = CopyOnWriteArrayList<String>()
    fun menu(openName: String): ApplicationMenu {
      val open = wm.execute(WindowManagerCommands.registerMenuHandler) { clicked += openName }.getOrThrow()
      val wrap = wm.execute(WindowManagerCommands.registerMenuHandler) { clicked += "wrap" }.getOrThrow()
      return ApplicationMenu(listOf(ApplicationMenuItem(SubmenuMenuItem, SubmenuMenuItem("File", listOf(
        ApplicationMenuItem(ActionMenuItem, ActionMenuItem(openName, open, shortcut = listOf(Keystroke(Key("O"), ModifiersState.CONTROL_ONLY)))),
        ApplicationMenuItem(DividerMenuItem, DividerMenuItem),
        ApplicationMenuItem(ToggleMenuItem, ToggleMenuItem("Wrap", wrap, selected = true)),
      )))))
    }
    Awt.onEdt { wm.set(WindowManagerPropertyKeys.menu, PropertyPresence.Present(menu("Open"))).getOrThrow() }
    val file = window.jFrame.jMenuBar.getMenu(0)
    // the bar of the shown window is laid out at once, and a click opens its menu
    val at = Awt.onEdt { assertTrue(file.isShowing && file.height > 0); file.locationOnScreen }
    // A real mouse click 5 px inside the menu title; this needs a display the Robot can drive.
    Robot().apply { mouseMove(at.x + 5, at.y + 5); mousePress(InputEvent.BUTTON1_DOWN_MASK); mouseRelease(InputEvent.BUTTON1_DOWN_MASK) }
    Awt.awaitValue(true) { file.isPopupMenuVisible }
    Awt.onEdt { MenuSelectionManager.defaultManager().clearSelectedPath() }
    // The indices follow the menu's order: 0 is the action, 1 the divider and 2 the toggle.
    val items = file.popupMenu.components
    assertEquals("File", file.text)
    val open = items[0] as JMenuItem
    assertEquals("Open", open.text)
    // The control-only O shortcut maps to VK_O with CTRL_DOWN_MASK.
    assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK), open.accelerator)
    assertTrue(items[1] is JSeparator)
    assertTrue((items[2] as JCheckBoxMenuItem).isSelected)

    Awt.onEdt { wm.set(WindowManagerPropertyKeys.menu, PropertyPresence.Present(menu("Open…"))).getOrThrow() }
    // The second menu differs only in its label, and assertSame shows the existing JMenuItem is
    // kept and relabelled instead of being replaced.
    assertSame(open, window.jFrame.jMenuBar.getMenu(0).popupMenu.getComponent(0))
    assertEquals("Open…", open.text)
    // Clicking the items captured from the first menu works only because those Swing items were
    // reused by the update.
    Awt.onEdt { open.doClick(); (items[2] as JMenuItem).doClick() }
    assertEquals(listOf("Open…", "wrap"), clicked)
    assertTrue(file is JMenu)

    // A window created after the menu was set also gets the File menu bar.
    val later = Awt.createWindow()
    assertEquals("File", later.jFrame.jMenuBar.getMenu(0).text)
    Awt.onEdt {
      wm.set(WindowManagerPropertyKeys.menu, PropertyPresence.Absent).getOrThrow()
      window.execute(WindowCommands.destroy, Unit).getOrThrow()
      later.execute(WindowCommands.destroy, Unit).getOrThrow()
    }
  }

  @Test
  fun `the accessibility root is exposed as a tree of accessible contexts`() {
    val window = Awt.createWindow()
    var pressed = false
    val button = node(2, "OK", AccessibilityNodeRoles.pushButton, emptyList(),
                      listOf(AccessibilityNode.Action("press") { pressed = true; AccessibilityNode.Action.Result.Performed }))
    val root = node(1, "Dialog", null, listOf(button), emptyList())
    Awt.onEdt { window.set(WindowPropertyKeys.accessibilityRoot, PropertyPresence.Present(root)).getOrThrow() }

    // The canvas's accessible context mirrors the root node, and its children mirror the node's
    // children.
    val context = Awt.onEdt { window.layer.canvas.accessibleContext }
    assertEquals("Dialog", context.accessibleName)
    assertEquals(1, context.accessibleChildrenCount)
    val buttonContext = context.getAccessibleChild(0).accessibleContext
    assertEquals("OK", buttonContext.accessibleName)
    assertEquals(AccessibleRole.PUSH_BUTTON, buttonContext.accessibleRole)
    val origin = Awt.onEdt { window.layer.canvas.locationOnScreen }
    // Node bounds are taken relative to the canvas: with the canvas at (100, 50), bounds at (10,
    // 20) give (110, 70) on screen.
    assertEquals(java.awt.Point(origin.x + 10, origin.y + 20), buttonContext.accessibleComponent.locationOnScreen)
    assertEquals("press", buttonContext.accessibleAction.getAccessibleActionDescription(0))
    // doAccessibleAction returns true because the action reports Performed; it also sets pressed.
    assertTrue(buttonContext.accessibleAction.doAccessibleAction(0))
    assertTrue(pressed)
    Awt.onEdt { window.execute(WindowCommands.destroy, Unit).getOrThrow() }
  }

  /**
   * Builds a test node whose description is its name plus " description". Every node gets the same
   * bounds, at (10, 20) with size 30×40.
   */
  private fun node(id: Int, name: String, role: String?, children: List<AccessibilityNode>, actions: List<AccessibilityNode.Action>) =
    object : AccessibilityNode {
      override val id = id
      override val name = name
      override val description = "$name description"
      override val role = role
      override val bounds = Rectangle(Point(10f, 20f), Size(30f, 40f))
      override val children = children
      override val actions = actions
    }

  @Test
  fun `X11 window requests log when the window manager lacks the _NET protocol`() {
    val window = Awt.createWindow()
    // The test's window manager lacks _NET support, so each of the two requests logs one warning
    // on the X11 logger, and the list must hold exactly two.
    val warnings = Awt.logsOf(X11::class) {
      X11.activate(window.jFrame)
      X11.requestAttention(window.jFrame)
    }
    assertEquals(listOf("_NET protocol is not supported", "_NET protocol is not supported"), warnings)
    Awt.onEdt { window.execute(WindowCommands.destroy, Unit).getOrThrow() }
  }
}
