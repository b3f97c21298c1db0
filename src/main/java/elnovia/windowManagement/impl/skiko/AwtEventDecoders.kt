/*
 * Decodes AWT mouse, window and component events of the manager's windows into window events.
 * Positions are relative to the window's content (its layer) and to the screen.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os
import java.awt.event.ComponentEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import javax.swing.SwingUtilities
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.ModifiersState
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.impl.skiko.keyboard.decodeModifiersEx

/**
 * Asks AwtSkikoWindowManager, used as the receiver scope, which of its windows this event belongs
 * to; a null result makes every decoder below drop the event.
 */
internal fun ComponentEvent.targetWindow(): AwtSkikoWindow? = with(AwtSkikoWindowManager) { targetWindowForEvent() }

/**
 * Gives the point in the target window's layer coordinates, or the raw component-relative point
 * when no manager window owns the event.
 */
internal fun MouseEvent.getRootRelativePosition(): Point = positionIn(targetWindow())

/**
 * SwingUtilities.convertPoint translates from the source component into the layer, so a point (5,
 * 5) in a child placed at (100, 40) inside the layer becomes (105, 45).
 */
private fun MouseEvent.positionIn(window: AwtSkikoWindow?): Point =
  (if (window != null) SwingUtilities.convertPoint(component, point, window.layer) else point).toWindowManagementPoint()

/**
 * Keeps only the bits inside allAwtKeyboardModifiersMask before decoding, so other modifiersEx
 * bits cannot change the result.
 */
internal fun MouseEvent.getKeyboardModifiers(): ModifiersState = decodeModifiersEx(modifiersEx and allAwtKeyboardModifiersMask)

/**
 * On Linux the raw button number first goes through AwtQuirksOnLinux.mapNonScrollingButton; any
 * number other than buttons 1 to 3 after that gives null, and callers then drop the event.
 */
private fun MouseEvent.mouseButton(): MouseButton? =
  when (if (Os.INSTANCE.isLinux) AwtQuirksOnLinux.mapNonScrollingButton(button) else button) {
    MouseEvent.BUTTON1 -> MouseButton.Left
    MouseEvent.BUTTON2 -> MouseButton.Middle
    MouseEvent.BUTTON3 -> MouseButton.Right
    else -> null
  }

/** The window events of this mouse event, and the mouse buttons pressed after it. */
internal fun MouseEvent.eventsAndPressedMouseButtonsAfter(pressedMouseButtons: Set<MouseButton>): Pair<List<Event<*>>, Set<MouseButton>> {
  // Events for windows the manager does not own yield no events and return the pressed set
  // unchanged.
  val window = targetWindow() ?: return emptyList<Event<*>>() to pressedMouseButtons
  // Checked before the id switch: for such events only a press yields a horizontal scroll event,
  // every other id yields nothing, and the pressed-button set is never changed by them.
  if (AwtQuirksOnLinux.isHorizontalScrollEvent(this)) {
    val events = if (id == MouseEvent.MOUSE_PRESSED) listOf(AwtQuirksOnLinux.decodeHorizontalScrollEvent(this, window, pressedMouseButtons)) else emptyList()
    return events to pressedMouseButtons
  }
  val position = positionIn(window)
  // The pointer in screen coordinates, sent alongside the window-relative position.
  val screenPosition = locationOnScreen.toWindowManagementPoint()
  return when (id) {
    MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED -> {
      // An unrecognised button produces nothing and is neither added to nor removed from the set.
      val mouseButton = mouseButton() ?: return emptyList<Event<*>>() to pressedMouseButtons
      val pressed = id == MouseEvent.MOUSE_PRESSED
      // The set after this event, both reported and returned for the next call: pressing Right
      // with {Left} gives {Left, Right}, then releasing Left gives {Right}.
      val after = if (pressed) pressedMouseButtons + mouseButton else pressedMouseButtons - mouseButton
      listOf(Event(WindowEvent.MouseButtonChanged, WindowEvent.MouseButtonChanged(
        window.windowId, mouseButton, pressed, clickCount, position, screenPosition, after, getKeyboardModifiers()))) to after
    }
    // Moves and drags report the set unchanged, so a drag shows up as a move with a non-empty
    // pressed set.
    MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_DRAGGED ->
      listOf(Event(WindowEvent.PointerMoved, WindowEvent.PointerMoved(
        window.windowId, position, screenPosition, pressedMouseButtons, getKeyboardModifiers()))) to pressedMouseButtons
    // Wheel rotation becomes a vertical delta of 30 per notch with x fixed at 0:
    // preciseWheelRotation 1.5 gives y = 45f; the raw event is passed along as well.
    MouseEvent.MOUSE_WHEEL ->
      listOf(WindowEvent.mouseWheelTurned(window.windowId, position, screenPosition,
        Point(0f, ((this as MouseWheelEvent).preciseWheelRotation * 30).toFloat()), pressedMouseButtons, getKeyboardModifiers(), this)) to pressedMouseButtons
    else -> emptyList<Event<*>>() to pressedMouseButtons
  }
}

/** Close request, focus, minimizing and opening (which settles the scale) of a manager's window. */
internal fun decodeWindowEvent(event: java.awt.event.WindowEvent): Event<*>? {
  // Window events for frames the manager does not own decode to null.
  val windowId = event.targetWindow()?.windowId ?: return null
  // Focus changes carry the wall-clock time in milliseconds taken at decoding, not the time of the
  // AWT event.
  fun focusChanged(focused: Boolean) =
    Event(WindowEvent.FocusChanged, WindowEvent.FocusChanged(windowId, focused, System.currentTimeMillis()))
  return when (event.id) {
    java.awt.event.WindowEvent.WINDOW_CLOSING -> Event(WindowEvent.CloseRequest, WindowEvent.CloseRequest(windowId))
    java.awt.event.WindowEvent.WINDOW_GAINED_FOCUS -> focusChanged(true)
    java.awt.event.WindowEvent.WINDOW_LOST_FOCUS -> focusChanged(false)
    // Minimizing and restoring are reported as visibility changes, the same event kind as hiding
    // and showing the frame below.
    java.awt.event.WindowEvent.WINDOW_ICONIFIED -> Event(WindowEvent.VisibilityChanged, WindowEvent.VisibilityChanged(windowId, false))
    java.awt.event.WindowEvent.WINDOW_DEICONIFIED -> Event(WindowEvent.VisibilityChanged, WindowEvent.VisibilityChanged(windowId, true))
    java.awt.event.WindowEvent.WINDOW_OPENED -> Event(WindowEvent.ScaleFactorChanged, WindowEvent.ScaleFactorChanged(windowId))
    else -> null
  }
}

/** Resizing, moving, showing and hiding of a manager's frame. */
internal fun decodeComponentEvent(event: ComponentEvent): Event<*>? {
  // Only events whose source is the frame itself count; resize or move events from the layer or
  // other children decode to null even when targetWindow finds the window.
  val window = event.targetWindow()?.takeIf { it.jFrame == event.component } ?: return null
  return when (event.id) {
    ComponentEvent.COMPONENT_RESIZED -> Event(WindowEvent.Resized, WindowEvent.Resized(window.windowId))
    ComponentEvent.COMPONENT_MOVED -> Event(WindowEvent.Moved, WindowEvent.Moved(window.windowId))
    ComponentEvent.COMPONENT_SHOWN -> Event(WindowEvent.VisibilityChanged, WindowEvent.VisibilityChanged(window.windowId, true))
    ComponentEvent.COMPONENT_HIDDEN -> Event(WindowEvent.VisibilityChanged, WindowEvent.VisibilityChanged(window.windowId, false))
    else -> null
  }
}
