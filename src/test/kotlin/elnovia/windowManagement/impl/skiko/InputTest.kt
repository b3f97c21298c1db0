/*
 * Tests how AWT input turns into window events and property updates. JUnit creates a new instance
 * for each test, so each test gets a fresh, focused window, and tearDown destroys it and resets
 * the shared handler. Most tests build AWT events aimed at the window's canvas and push them
 * through the system event queue with post. They then check the WindowEvents recorded after that
 * point. Other tests call the beep-detection state directly, call the frame's drop target, or post
 * input method events to the layer.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.InputMethodEvent
import elnovia.windowManagement.api.Key
import elnovia.windowManagement.api.ModifierKey
import elnovia.windowManagement.api.ModifiersState
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.TextInputOperations
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.SHIFT
import elnovia.windowManagement.extensions.TextInputCommands
import elnovia.windowManagement.extensions.WindowCommands
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.implement
import elnovia.windowManagement.impl.skiko.keyboard.KeyEventProcessingState
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.AWTEvent
import java.awt.Component
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.dnd.DnDConstants
import java.awt.dnd.DropTargetDropEvent
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.font.TextHitInfo
import java.io.File
import java.text.AttributedString
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level

class InputTest {
  /**
   * Runs once per test instance, so each test starts with its own window that has been asked for
   * focus.
   */
  private val window = Awt.createWindow().also { focus(it) }
  /**
   * A getter, so the canvas is read from the layer each time it is used.
   */
  private val canvas: Component get() = window.layer.canvas

  @AfterEach
  fun tearDown() {
    Awt.handler = { EventHandlerResult.Unhandled }
    Awt.onEdt { window.execute(WindowCommands.destroy, Unit).getOrThrow() }
  }

  /**
   * Waits up to 5 seconds for the focused property. If focus never arrives it goes on without
   * failing, then lets AWT go idle.
   */
  private fun focus(target: AwtSkikoWindow) {
    Awt.onEdt { target.execute(WindowCommands.requestFocus, Unit).getOrThrow() }
    val deadline = System.currentTimeMillis() + 5000
    while (target[WindowPropertyKeys.focused] != true && System.currentTimeMillis() < deadline) Thread.sleep(10)
    Awt.idle()
  }

  /** Posts the events as the system would and returns the window events they turn into. */
  private fun post(vararg events: AWTEvent): List<Event<*>> {
    // Only events recorded after this index are returned. Filtering on WindowEvent payloads drops
    // loop events such as EventsCleared, and events that arrive after idle() returns are missed.
    val before = Awt.events.size
    events.forEach { Toolkit.getDefaultToolkit().systemEventQueue.postEvent(it) }
    Awt.idle()
    return Awt.events.drop(before).filter { it.payload is WindowEvent }
  }

  /**
   * Key events come from the canvas and are stamped with the current time.
   */
  private fun key(id: Int, keyCode: Int, keyChar: Char, modifiers: Int = 0) =
    KeyEvent(canvas, id, System.currentTimeMillis(), modifiers, keyCode, keyChar)

  /**
   * Mouse events have a click count of 1 and are never popup triggers.
   */
  private fun mouse(id: Int, x: Int, y: Int, modifiers: Int = 0, button: Int = MouseEvent.NOBUTTON) =
    MouseEvent(canvas, id, System.currentTimeMillis(), modifiers, x, y, 1, false, button)

  @Test
  fun `key presses arrive as keyboard input and typed text unless the press was handled`() {
    // A press, typed and release of A should give two KeyboardInput events, pressed then released,
    // for Key("A"), and one TextInput of "a".
    val typed = post(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a'), key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a'),
                     key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'a')).map { it.payload }
    assertEquals(listOf(true, false), typed.filterIsInstance<WindowEvent.KeyboardInput>().map { it.pressed })
    assertEquals(Key("A"), typed.filterIsInstance<WindowEvent.KeyboardInput>().first().key)
    assertEquals(listOf("a"), typed.filterIsInstance<WindowEvent.TextInput>().map { it.text })

    // Once KeyboardInput is handled, the typed 'b' produces no TextInput. No release is posted, so
    // a single KeyboardInput is expected.
    Awt.handler = { if (it.payload is WindowEvent.KeyboardInput) EventHandlerResult.Handled else EventHandlerResult.Unhandled }
    val handled = post(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_B, 'b'), key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'b'))
    assertEquals(listOf(WindowEvent.KeyboardInput.identifier), handled.map { it.identifier })

    val shift = ModifiersState(setOf(ModifierKey.SHIFT))
    // A Shift press should produce one ModifiersChanged and one KeyboardInput, both carrying
    // SHIFT.
    val modifiers = post(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK))
    assertEquals(shift, modifiers.map { it.payload }.filterIsInstance<WindowEvent.ModifiersChanged>().single().modifiers)
    assertEquals(shift, modifiers.map { it.payload }.filterIsInstance<WindowEvent.KeyboardInput>().single().modifiers)

    val focused = CopyOnWriteArrayList<Boolean>()
    window.subscribeToProperty(WindowPropertyKeys.focused) { focused += it }
    // Focusing a second window should set this window's focused to false. It should also send a
    // ModifiersChanged for this window with no modifiers, although Shift was pressed last.
    val other = Awt.createWindow()
    focus(other)
    assertEquals(false, focused.last())
    // The expected event copies each candidate's own timestamp, so the comparison ignores the
    // timestamp.
    assertTrue(Awt.events.any { it.payload == WindowEvent.ModifiersChanged(window.windowId, ModifiersState.NONE, (it.payload as? WindowEvent.ModifiersChanged)?.timestamp ?: 0) })
    Awt.onEdt { other.execute(WindowCommands.destroy, Unit).getOrThrow() }
  }

  @Test
  fun `mouse events arrive with positions, pressed buttons and modifiers`() {
    val origin = Awt.onEdt { canvas.locationOnScreen }
    // The results are read by position below, which expects each posted event to give exactly one
    // WindowEvent, in order.
    val events = post(
      mouse(MouseEvent.MOUSE_MOVED, 5, 6),
      mouse(MouseEvent.MOUSE_PRESSED, 10, 20, InputEvent.BUTTON1_DOWN_MASK or InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1),
      mouse(MouseEvent.MOUSE_DRAGGED, 15, 25, InputEvent.BUTTON1_DOWN_MASK),
      mouse(MouseEvent.MOUSE_RELEASED, 15, 25, 0, MouseEvent.BUTTON1),
      MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 7, 8, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1),
      mouse(MouseEvent.MOUSE_PRESSED, 7, 8, 0, 4),
    ).map { it.payload }

    // The screen position is the canvas origin plus the event's coordinates. For example, (5, 6)
    // at origin (100, 200) gives (105, 206).
    assertEquals(WindowEvent.PointerMoved(window.windowId, Point(5f, 6f), Point(origin.x + 5, origin.y + 6), emptySet(), ModifiersState.NONE), events[0])
    val press = events[1] as WindowEvent.MouseButtonChanged
    assertEquals(MouseButton.Left to true, press.button to press.pressed)
    assertEquals(Point(10f, 20f), press.position)
    assertEquals(setOf(MouseButton.Left), press.pressedButtons)
    assertEquals(ModifiersState(setOf(ModifierKey.SHIFT)), press.modifiers)
    // A drag while button 1 is down reports Left as pressed, and the release reports no buttons
    // pressed.
    assertEquals(setOf(MouseButton.Left), (events[2] as WindowEvent.PointerMoved).pressedButtons)
    assertEquals(emptySet<MouseButton>(), (events[3] as WindowEvent.MouseButtonChanged).pressedButtons)
    // A unit scroll of amount 3 with rotation 1 is expected as a vertical delta of 30.
    assertEquals(Point(0f, 30f), (events[4] as WindowEvent.MouseWheelTurned).delta)
    // A press of button 4 is expected to become a horizontal wheel turn of -30 rather than a
    // button change.
    assertEquals(Point(-30f, 0f), (events[5] as WindowEvent.MouseWheelTurned).delta)
  }

  @Test
  fun `window and component events reach the handler and refresh the window's properties`() {
    // These collect every size and position value delivered to the subscriptions.
    val sizes = CopyOnWriteArrayList<Size>()
    val positions = CopyOnWriteArrayList<Point>()
    window.subscribeToProperty(WindowPropertyKeys.size) { sizes += it }
    window.subscribeToProperty(WindowPropertyKeys.position) { positions += it }

    // Posting WINDOW_CLOSING should produce exactly one CloseRequest.
    assertEquals(listOf(WindowEvent.CloseRequest.identifier), post(java.awt.event.WindowEvent(window.jFrame, java.awt.event.WindowEvent.WINDOW_CLOSING)).map { it.identifier })
    val before = Awt.events.size
    // Changing the frame directly should produce Resized and Moved events after before, and the
    // subscriptions should receive 350 x 260 and (70, 80).
    Awt.onEdt { window.jFrame.setSize(350, 260); window.jFrame.setLocation(70, 80) }
    Awt.awaitEvent { Awt.events.indexOf(it) >= before && it.isOfType(WindowEvent.Resized) }
    Awt.awaitEvent { Awt.events.indexOf(it) >= before && it.isOfType(WindowEvent.Moved) }
    Awt.awaitValue(Size(350f, 260f)) { sizes.lastOrNull() }
    Awt.awaitValue(Point(70f, 80f)) { positions.lastOrNull() }

    val visibility = CopyOnWriteArrayList<Boolean>()
    window.subscribeToProperty(WindowPropertyKeys.visible) { visibility += it }
    // Hiding the frame directly should produce VisibilityChanged(false). idle() lets the property
    // notification arrive before the last value is checked.
    Awt.onEdt { window.jFrame.isVisible = false }
    Awt.awaitEvent { Awt.events.indexOf(it) >= before && it.payload == WindowEvent.VisibilityChanged(window.windowId, false) }
    Awt.idle()
    assertEquals(false, visibility.last())
  }

  @Test
  fun `an unhandled key press that types nothing beeps unless it was handled`() {
    // Counts the manager's log messages that start with "Beeping", at FINE or above, while the
    // events are posted.
    fun beepsFor(vararg events: AWTEvent) =
      Awt.logsOf(AwtSkikoWindowManager::class, Level.FINE) { post(*events) }.count { it.startsWith("Beeping") }
    // An unhandled F5 press types nothing and should beep once. Once KeyboardInput is handled, it
    // should not beep.
    assertEquals(1, beepsFor(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)))
    Awt.handler = { if (it.payload is WindowEvent.KeyboardInput) EventHandlerResult.Handled else EventHandlerResult.Unhandled }
    assertEquals(0, beepsFor(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)))
  }

  @Test
  fun `beep rules skip modifiers, dead keys and the character of a press`() {
    // shouldBeepAndNewStateAfter gives a pair of whether to beep and the state for the next event.
    // It is called on the EDT with a fresh KeyEventProcessingState and, by default, a predicate
    // that accepts every event.
    val state = UnhandledEventDetectionState()
    val keys = KeyEventProcessingState()
    fun beeps(event: KeyEvent, from: UnhandledEventDetectionState = state, predicate: (Event<WindowEvent>) -> Boolean = { true }) =
      Awt.onEdt { from.shouldBeepAndNewStateAfter(event, keys, false, predicate) }

    // Each of these cases starts from the same fresh state and must not beep: a modifier, a dead
    // key, Caps Lock, a release, and a consumed press.
    assertEquals(false, beeps(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED)).first)
    assertEquals(false, beeps(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DEAD_ACUTE, KeyEvent.CHAR_UNDEFINED)).first)
    assertEquals(false, beeps(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CAPS_LOCK, KeyEvent.CHAR_UNDEFINED)).first)
    assertEquals(false, beeps(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)).first)
    assertEquals(false, beeps(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED).apply { consume() }).first)
    // the typed character of an unhandled press is beeped for once, by the typed event
    val (pressBeeps, afterPress) = beeps(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a'))
    assertEquals(false, pressBeeps)
    assertEquals(true, beeps(key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a'), afterPress).first)
    // a press that the predicate spares also spares its typed character
    val (_, spared) = beeps(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a'), predicate = { false })
    assertEquals(false, beeps(key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a'), spared).first)
  }

  @Test
  fun `input method events reach the active text input, which answers the input method requests`() {
    val handled = CopyOnWriteArrayList<Any>()
    val textInput = object : TextInputOperations, CommandExecutor<TextInputOperations> by FleetUtilCommandExecutor({
      implement(TextInputCommands.handleEvent) { event -> handled += event.payload!! }
      implement(TextInputCommands.getCommittedTextLength) { 42L }
      implement(TextInputCommands.getCommittedText) { range -> "hello wörld".substring(range.first.toInt(), range.last.toInt() + 1) }
    }) {}
    Awt.onEdt { window.set(WindowPropertyKeys.activeTextInput, PropertyPresence.Present<Pair<Any, TextInputOperations>>("input" to textInput)).getOrThrow() }
    val text = AttributedString("abc").iterator
    // Text "abc" with 1 committed character and the caret leading index 2 should reach the text
    // input as TextChanged("a", "bc") followed by CursorMoved(2, null).
    Toolkit.getDefaultToolkit().systemEventQueue.postEvent(
      java.awt.event.InputMethodEvent(window.layer, java.awt.event.InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, text, 1, TextHitInfo.leading(2), null))
    Awt.idle()
    assertEquals(listOf(InputMethodEvent.TextChanged("a", "bc"), InputMethodEvent.CursorMoved(2, null)), handled)
    // The layer's input method requests answer with the text input's committed length.
    assertEquals(42, window.layer.inputMethodRequests.committedTextLength)
    // AWT's end index is exclusive
    val committed = window.layer.inputMethodRequests.getCommittedText(2, 5, null)
    assertEquals("llo", (committed.beginIndex until committed.endIndex).map(committed::setIndex).joinToString(""))
  }

  @Test
  fun `files dropped on a window arrive with their absolute paths`() {
    val file = File.createTempFile("dropped", ".txt")
    // Offers only the Java file list flavor, and that list holds only the temp file.
    val files = object : Transferable {
      override fun getTransferDataFlavors() = arrayOf(DataFlavor.javaFileListFlavor)
      override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == DataFlavor.javaFileListFlavor
      override fun getTransferData(flavor: DataFlavor): Any = listOf(file)
    }
    val before = Awt.events.size
    Awt.onEdt {
      // Calls the frame's drop target directly on the EDT. The event's acceptDrop and dropComplete
      // do nothing, since no drag operation stands behind it.
      val dropTarget = window.jFrame.dropTarget
      dropTarget.drop(object : DropTargetDropEvent(dropTarget.dropTargetContext, java.awt.Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
        override fun getTransferable(): Transferable = files
        override fun acceptDrop(dropAction: Int) {}
        override fun dropComplete(success: Boolean) {}
      })
    }
    // The drop should produce a DroppedFiles event for this window holding the file's absolute
    // path.
    val dropped = Awt.awaitEvent { Awt.events.indexOf(it) >= before && it.isOfType(WindowEvent.DroppedFiles) }
    assertEquals(WindowEvent.DroppedFiles(window.windowId, listOf(file.absolutePath)), dropped.payload)
  }
}
