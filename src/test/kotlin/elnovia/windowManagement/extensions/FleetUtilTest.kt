/*
 * Tests the property, command, event and menu helpers against fakes. A window's property holder
 * reads, writes and notifies subscribers until they cancel; unknown or getter-only keys and
 * throwing setters give failures; setAll reports only the keys it writes; commands run registered
 * bodies and fail for others; events and menu items are matched by kind; and the window manager's
 * extension properties share storage with its holder.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.ApplicationMenuItem
import elnovia.windowManagement.api.Callback
import elnovia.windowManagement.api.Clipboard
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.api.PropertyHolder.WritablePropertyKey
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.api.letIfIs
import elnovia.windowManagement.impl.FakeClipboard
import elnovia.windowManagement.impl.FakeWindow
import elnovia.windowManagement.impl.FakeWindowManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FleetUtilTest {
  /**
   * Each test gets a fresh fake window with id 0 and no initial properties.
   */
  private fun window(): FakeWindow = FakeWindow(0, emptyProperties())

  @Test
  fun `property holder reads, writes, notifies, and stops notifying after cancel`() {
    val window = window()
    val seen = mutableListOf<String>()
    // Subscribing gives the current value together with a subscription handle; the !! requires the
    // key to be supported.
    val (current, subscription) = window.subscribeToProperty(WindowPropertyKeys.title) { seen += it }!!
    assertEquals("Fake Window", current)

    assertTrue(window.set(WindowPropertyKeys.title, "One").isSuccess)
    assertEquals("One", window[WindowPropertyKeys.title])
    // Invalidating notifies again with the unchanged value, so the subscriber sees One twice;
    // after the cancel, Two is never seen.
    window.propertyHolder.invalidate(WindowPropertyKeys.title)
    subscription.cancel()
    window.set(WindowPropertyKeys.title, "Two")

    assertEquals(listOf("One", "One"), seen)
  }

  @Test
  fun `unknown keys read as null and fail to be written or subscribed`() {
    val unknown = WritablePropertyKey<String, Clipboard>("unknown")
    assertNull(FakeClipboard[unknown])
    assertNull(FakeClipboard.subscribeToProperty(unknown) {})
    assertTrue(FakeClipboard.set(unknown, "x").isFailure)
  }

  @Test
  fun `a read-only property and a throwing setter give failures`() {
    val readOnly = WritablePropertyKey<Int, Window>("readOnly")
    val throwing = WritablePropertyKey<Int, Window>("throwing")
    // readOnly gets only a getter; throwing gets a getter and a setter that throws.
    val holder = FleetUtilPropertyHolder<Window> {
      implement(readOnly) { 1 }
      implement(throwing, { 2 }, { error("refused") })
    }
    // Writing a getter-only key fails, and a throwing setter's exception comes back as the failure
    // with its message, while the getter still gives 1.
    assertTrue(holder.set(readOnly, 3).isFailure)
    assertEquals("refused", holder.set(throwing, 3).exceptionOrNull()?.message)
    assertEquals(1, holder[readOnly])
  }

  @Test
  fun `setAll writes the writable entries and reports each`() {
    val properties = emptyProperties()
    properties[WindowPropertyKeys.title] = "Created"
    properties[WindowPropertyKeys.size] = Size(10f, 20f)
    properties[WindowPropertyKeys.focused] = false
    val window = window()

    // focused is in the map but absent from the results, and the window stays focused, so setAll
    // writes only title and size.
    val results = window.setAll(properties)

    assertEquals(setOf<PropertyKey<*, Window>>(WindowPropertyKeys.title, WindowPropertyKeys.size), results.keys)
    assertTrue(results.values.all { it.isSuccess })
    // The written size reads back as the content size, 10 by 20.
    assertEquals(Size(10f, 20f), window[WindowPropertyKeys.contentSize])
    assertEquals(true, window[WindowPropertyKeys.focused])
  }

  @Test
  fun `command executor runs the registered body and fails for others`() {
    val window = window()
    // Clearing focus first lets the check after requestFocus show that the command set it.
    window.focused = false
    assertTrue(window.execute(WindowCommands.requestFocus, Unit).isSuccess)
    assertTrue(window.focused)
    // The fake's render info is an empty list of pairs.
    assertEquals(emptyList<Pair<String, String>>(), window.execute(WindowCommands.getCurrentRenderInfo, Unit).getOrThrow())

    val unknown = CommandExecutor.Command<Unit, Unit, Window>("unknown")
    // An unregistered command fails with UnsupportedOperationException, while a registered body
    // that throws fails with its own message.
    assertTrue(window.execute(unknown, Unit).exceptionOrNull() is UnsupportedOperationException)
    val failing = FleetUtilCommandExecutor<Window> { implement(unknown) { error("broken") } }
    assertEquals("broken", failing.execute(unknown, Unit).exceptionOrNull()?.message)
  }

  @Test
  fun `events and menu items match their kind only`() {
    val event = WindowEvent.fullScreenChanged(3, true)
    assertTrue(event.isOfType(WindowEvent.FullScreenChanged))
    // letIfIs runs the block and gives its value only for a matching kind, and null otherwise.
    assertEquals(true, event.letIfIs(WindowEvent.FullScreenChanged) { it.payload.fullScreen })
    assertNull(event.letIfIs(WindowEvent.FocusChanged) { it.payload.focused })
    assertEquals(3L, event.getWindowId())
    // An event bound to no window, such as events-cleared, has a null window id.
    assertNull(eventsCleared().getWindowId())

    var ran = false
    // The user event's lambda is reached through letIfIs and run, which sets the flag.
    userEvent(1) { ran = true }.letIfIs(UserEvent) { it.lambda() }
    assertTrue(ran)

    // A toggle item with callback cookie 7; matching it as an action item gives null.
    val item = ApplicationMenuItem(ToggleMenuItem, ToggleMenuItem("Wrap", Callback(7), selected = true))
    assertNull(item.letIfIs(ActionMenuItem) { it.name })
    assertEquals("Wrap" to 7L, item.letIfIs(ToggleMenuItem) { it.name to it.callback.cookie })
  }

  @Test
  fun `window manager extensions go through the holder`() {
    val windowManager: WindowManager = FakeWindowManager
    // Set through the extension property and read through the holder, then cleared with null,
    // which reads back as null.
    windowManager.dockProgress = 0.5
    assertEquals(0.5, FakeWindowManager[WindowManagerPropertyKeys.dockProgress]?.getOrNull())
    windowManager.dockProgress = null
    assertNull(FakeWindowManager.dockProgress)
  }
}

/**
 * An empty mutable map of window properties, used both to create fake windows and as input to
 * setAll.
 */
private fun emptyProperties() = MutableBoundedOpenPropertyMap<Window, Any>()
