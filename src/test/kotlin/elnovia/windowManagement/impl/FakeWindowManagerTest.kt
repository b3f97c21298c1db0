/*
 * Tests the fake window manager. Its event loop runs on a separate thread, delivers start-up
 * events, runs scheduled work on that thread, refuses a second loop and stops on request;
 * scheduling without a loop fails and a throwing handler yields Unhandled. Created windows keep
 * their properties and get distinct ids, manager properties reach the manager and its subscribers,
 * and the fake clipboard returns content by format. The manager is one shared object, so each
 * loop-based test starts and stops its own loop.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.ClipboardEntry
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.extensions.ClipboardCommands
import elnovia.windowManagement.extensions.ClipboardPropertyKeys
import elnovia.windowManagement.extensions.EventLoopStarted
import elnovia.windowManagement.extensions.EventsCleared
import elnovia.windowManagement.extensions.OpenFilesRequest
import elnovia.windowManagement.extensions.UserEvent
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.WindowManagerCommands
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.closeAppRequest
import elnovia.windowManagement.extensions.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class FakeWindowManagerTest {
  /**
   * A single shared object, so windows and properties set here stay in place across the tests of
   * this class.
   */
  private val wm = FakeWindowManager

  /**
   * Runs the block on the event loop and waits up to five seconds for its value; without a running
   * loop the wait times out and throws.
   */
  private fun <T> onLoop(block: () -> T): T {
    val result = CompletableFuture<T>()
    wm.execute(WindowManagerCommands.invokeLater) { result.complete(block()) }.getOrThrow()
    return result.get(5, TimeUnit.SECONDS)
  }

  /** Runs an event loop on a thread for [block], then stops it. */
  private fun withEventLoop(handler: (Event<*>) -> EventHandlerResult = { EventHandlerResult.Handled }, block: (List<Event<*>>) -> Unit) {
    // A copy-on-write list, since the loop thread appends while the test thread reads.
    val events = CopyOnWriteArrayList<Event<*>>()
    val started = CompletableFuture<Unit>()
    val loop = thread {
      // runEventLoop blocks this thread until the loop stops; the first event handled also
      // releases the waiting test through started.
      wm.execute(WindowManagerCommands.runEventLoop) { event -> events += event; started.complete(Unit); handler(event) }.getOrThrow()
    }
    // Waits for the first event, so the block runs only once the loop is live.
    started.get(5, TimeUnit.SECONDS)
    try {
      block(events)
    } finally {
      // A round trip through the loop confirms it still runs work before it is stopped.
      onLoop { }
      wm.execute(WindowManagerCommands.stopApplication, Unit).getOrThrow()
      // Joins for up to five seconds; the assertion below fails if the loop thread is still alive
      // after that.
      loop.join(5000)
    }
    assertFalse(loop.isAlive)
  }

  @Test
  fun `event loop delivers its events and runs work on its thread until stopped`() {
    withEventLoop { events ->
      val deadline = System.currentTimeMillis() + 5000
      // Polls every 10 ms, for up to five seconds, until the events-cleared event arrives, so the
      // start-up sequence is complete before it is checked.
      while (events.none { it.isOfType(EventsCleared) } && System.currentTimeMillis() < deadline) Thread.sleep(10)
      val loopThread = onLoop { Thread.currentThread() }
      // The first three events must be loop started, open-files request and events cleared, in
      // that order.
      assertEquals(listOf(EventLoopStarted.identifier, OpenFilesRequest.identifier, EventsCleared.identifier),
                   events.take(3).map { it.identifier })
      // Dispatching a close request waits on the deferred result, which is the handler's Handled.
      assertEquals(EventHandlerResult.Handled, runBlocking { wm.execute(WindowManagerCommands.dispatchEvent, closeAppRequest()).getOrThrow().await() })
      // isDispatchThread is true when asked from the loop thread and false from the test thread.
      assertTrue(onLoop { wm.execute(WindowManagerCommands.isDispatchThread, Unit).getOrThrow() })
      assertFalse(wm.execute(WindowManagerCommands.isDispatchThread, Unit).getOrThrow())
      val asserted = CompletableFuture<Thread>()
      // invokeLaterAssert must run its block on the same thread as invokeLater.
      wm.execute(WindowManagerCommands.invokeLaterAssert) { asserted.complete(Thread.currentThread()) }.getOrThrow()
      assertSame(loopThread, asserted.get(5, TimeUnit.SECONDS))
      // scheduled work runs on the loop but never reaches the application's handler
      assertTrue(events.none { it.isOfType(UserEvent) })
      // A second loop cannot start while one is running.
      assertTrue(wm.execute(WindowManagerCommands.runEventLoop) { EventHandlerResult.Handled }.isFailure)
    }
    // a new loop can start after the first one stopped
    withEventLoop { events -> assertEquals(EventLoopStarted.identifier, events.first().identifier) }
  }

  @Test
  fun `scheduling without a loop fails and a throwing handler gives Unhandled`() {
    // With no loop running, invokeLaterAssert fails instead of queuing the work.
    assertTrue(wm.execute(WindowManagerCommands.invokeLaterAssert) {}.isFailure)
    // The handler answers the start event so the loop comes up, then throws for every other event.
    withEventLoop(handler = { event -> if (event.isOfType(EventLoopStarted)) EventHandlerResult.Handled else error("handler failed") }) {
      // The handler's exception turns into Unhandled rather than a failed dispatch.
      assertEquals(EventHandlerResult.Unhandled, runBlocking { wm.execute(WindowManagerCommands.dispatchEvent, closeAppRequest()).getOrThrow().await() })
    }
  }

  @Test
  fun `created windows hold their properties and are found by id`() {
    val properties = MutableBoundedOpenPropertyMap<Window, Any>()
    properties[WindowPropertyKeys.title] = "Editor"
    properties[WindowPropertyKeys.size] = Size(300f, 200f)
    properties[WindowPropertyKeys.visible] = true
    // The custom title-bar height is given as a present value of 34.
    properties[WindowPropertyKeys.customTitleBarHeight] = PropertyPresence.Present(34f)
    // createWindow's result is cast to the fake type so its id and properties can be read
    // directly.
    val window = wm.execute(WindowManagerCommands.createWindow, properties).getOrThrow() as FakeWindow

    assertSame(window, wm.execute(WindowManagerCommands.getWindowById, window.windowId).getOrThrow())
    assertEquals("Editor", window[WindowPropertyKeys.title])
    assertEquals(true, window[WindowPropertyKeys.visible])
    assertEquals(34f, window[WindowPropertyKeys.customTitleBarHeight]?.getOrNull())
    // The insets were not in the map, yet they read as present.
    assertTrue(window[WindowPropertyKeys.customTitleBarInsets] is PropertyPresence.Present)

    // ids go on past 127, where boxed Longs stop being shared
    assertTimeoutPreemptively(Duration.ofSeconds(10)) {
      // Creating 131 windows must give 131 distinct ids within ten seconds.
      val ids = (0..130).map { wm.execute(WindowManagerCommands.createWindow, properties).getOrThrow().windowId }
      assertEquals(131, ids.toSet().size)
    }
  }

  @Test
  fun `window manager properties set through their keys reach the manager and its subscribers`() {
    val menus = mutableListOf<PropertyPresence<ApplicationMenu>>()
    // Only the subscription handle, the second of the pair, is kept; the current value is ignored.
    val subscription = wm.subscribeToProperty(WindowManagerPropertyKeys.menu) { menus += it }!!.second
    val menu = ApplicationMenu(emptyList())
    wm.set(WindowManagerPropertyKeys.menu, PropertyPresence.Present(menu)).getOrThrow()
    // Cancelled right after the menu write, so the subscriber sees exactly one notification.
    subscription.cancel()
    // The dock and keyboard properties are set through keys and then checked through the manager's
    // own fields below.
    wm.set(WindowManagerPropertyKeys.dockIconPath, PropertyPresence.Present("/icon.png")).getOrThrow()
    wm.set(WindowManagerPropertyKeys.dockBadge, PropertyPresence.Present("3")).getOrThrow()
    wm.set(WindowManagerPropertyKeys.dockProgress, PropertyPresence.Present(0.25)).getOrThrow()
    wm.set(WindowManagerPropertyKeys.useKeyCodesFromModifierLayers, true).getOrThrow()
    // A predicate that never asks for a beep; it is later checked by identity.
    val neverBeep: (Event<out WindowEvent>) -> Boolean = { false }
    wm.set(WindowManagerPropertyKeys.shouldBeepForUnhandledEvent, neverBeep).getOrThrow()

    assertEquals(listOf(PropertyPresence.Present(menu)), menus)
    // The present wrapper is gone on the manager side, which holds the menu itself.
    assertSame(menu, wm.menu)
    assertEquals("/icon.png", wm.dockIconPath)
    assertEquals("3", wm.dockBadge)
    assertEquals(0.25, wm.dockProgress)
    assertTrue(wm.useKeyCodesFromModifierLayers)
    assertSame(neverBeep, wm.shouldBeepForUnhandledEvent)
  }

  @Test
  fun `fake clipboard gives back its content by format`() {
    // The text format comes from the clipboard's properties, while the custom format is made from
    // a MIME type string.
    val text = FakeClipboard[ClipboardPropertyKeys.textFormat]!!
    val custom = FakeClipboard.execute(ClipboardCommands.getCustomFormat, "application/x-test").getOrThrow()
    // Both entries are set in one call, a string for the text format and bytes for the custom one.
    FakeClipboard.execute(ClipboardCommands.setContent, arrayOf(ClipboardEntry(text, "hello"), ClipboardEntry(custom, byteArrayOf(1, 2)))).getOrThrow()
    val content = FakeClipboard.execute(ClipboardCommands.getContent, Unit).getOrThrow()!!
    assertEquals("hello", content.getForFormat(FakeClipboard[ClipboardPropertyKeys.textFormat]!!))
    // A custom format fetched again with the same MIME type still finds the stored bytes.
    assertEquals(listOf<Byte>(1, 2), content.getForFormat(FakeClipboard.execute(ClipboardCommands.getCustomFormat, "application/x-test").getOrThrow())?.toList())
    // HTML was never set, so the content does not support that format.
    assertFalse(content.isFormatSupported(FakeClipboard[ClipboardPropertyKeys.htmlFormat]!!))
  }
}
