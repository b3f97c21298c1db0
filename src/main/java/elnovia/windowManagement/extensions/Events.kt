/*
 * Declares the payloads of the loop's events, each with a companion or object that is its
 * TypeToken, and factory functions that pair a token with its payload in an Event. Handlers match
 * an Event with isOfType, which compares only the token identifiers, then cast with letIfIs to
 * read the payload. Every window payload carries its windowId, which getWindowId reads without
 * knowing the concrete kind.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.InputMethodEvent
import elnovia.windowManagement.api.Key
import elnovia.windowManagement.api.ModifierKey
import elnovia.windowManagement.api.ModifiersState
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.Theme
import elnovia.windowManagement.api.TypeToken

/** Payload of the events of one window. */
sealed class WindowEvent {
  /**
   * Each subclass overrides this; getWindowId reads it through the base type, so getWindowId
   * covers a new window event as soon as it extends WindowEvent.
   */
  abstract val windowId: Long

  data class FocusChanged(override val windowId: Long, val focused: Boolean, val timestamp: Long) : WindowEvent() {
    /**
     * Identifiers carry the WindowEvent. prefix; because isOfType compares strings only, two
     * tokens with the same identifier would match each other's events.
     */
    companion object : TypeToken<FocusChanged>("WindowEvent.FocusChanged")
  }

  /** A key was pressed or released; [key] is null for a key that has no name. */
  data class KeyboardInput(
    override val windowId: Long,
    val key: Key?,
    val pressed: Boolean,
    val modifiers: ModifiersState,
    val timestamp: Long,
  ) : WindowEvent() {
    /**
     * Equality as a data class includes the timestamp, so two otherwise equal key events at
     * different times are not equal.
     */
    companion object : TypeToken<KeyboardInput>("WindowEvent.KeyboardInput")
  }

  /** Text typed on the keyboard. */
  data class TextInput(override val windowId: Long, val text: String, val timestamp: Long) : WindowEvent() {
    companion object : TypeToken<TextInput>("WindowEvent.TextInput")
  }

  data class ModifiersChanged(override val windowId: Long, val modifiers: ModifiersState, val timestamp: Long) : WindowEvent() {
    companion object : TypeToken<ModifiersChanged>("WindowEvent.ModifiersChanged")
  }

  /** A mouse button was pressed or released; positions are relative to the window content and to the screen. */
  data class MouseButtonChanged(
    override val windowId: Long,
    val button: MouseButton,
    val pressed: Boolean,
    val clickCount: Int,
    val position: Point,
    val screenPosition: Point,
    val pressedButtons: Set<MouseButton>,
    val modifiers: ModifiersState,
  ) : WindowEvent() {
    companion object : TypeToken<MouseButtonChanged>("WindowEvent.MouseButtonChanged")
  }

  /** The pointer moved, dragging when [pressedButtons] is not empty. */
  data class PointerMoved(
    override val windowId: Long,
    val position: Point,
    val screenPosition: Point,
    val pressedButtons: Set<MouseButton>,
    val modifiers: ModifiersState,
  ) : WindowEvent() {
    companion object : TypeToken<PointerMoved>("WindowEvent.PointerMoved")
  }

  /**
   * nativeEvent is untyped and nullable; as a data class property it also takes part in equals and
   * toString.
   */
  data class MouseWheelTurned(
    override val windowId: Long,
    val position: Point,
    val screenPosition: Point,
    val delta: Point,
    val pressedButtons: Set<MouseButton>,
    val modifiers: ModifiersState,
    val nativeEvent: Any?,
  ) : WindowEvent() {
    companion object : TypeToken<MouseWheelTurned>("WindowEvent.MouseWheelTurned")
  }

  /** The user asked to close the window. */
  data class CloseRequest(override val windowId: Long) : WindowEvent() {
    /**
     * The example application answers this by destroying the window and stopping the application.
     */
    companion object : TypeToken<CloseRequest>("WindowEvent.CloseRequest")
  }

  /**
   * Resized, Moved and ScaleFactorChanged carry only the window id.
   */
  data class Resized(override val windowId: Long) : WindowEvent() {
    companion object : TypeToken<Resized>("WindowEvent.Resized")
  }

  data class Moved(override val windowId: Long) : WindowEvent() {
    companion object : TypeToken<Moved>("WindowEvent.Moved")
  }

  data class FullScreenChanged(override val windowId: Long, val fullScreen: Boolean) : WindowEvent() {
    companion object : TypeToken<FullScreenChanged>("WindowEvent.FullScreenChanged")
  }

  data class ScaleFactorChanged(override val windowId: Long) : WindowEvent() {
    companion object : TypeToken<ScaleFactorChanged>("WindowEvent.ScaleFactorChanged")
  }

  data class VisibilityChanged(override val windowId: Long, val visible: Boolean) : WindowEvent() {
    companion object : TypeToken<VisibilityChanged>("WindowEvent.VisibilityChanged")
  }

  data class DroppedFiles(override val windowId: Long, val paths: List<String>) : WindowEvent() {
    companion object : TypeToken<DroppedFiles>("WindowEvent.DroppedFiles")
  }

  companion object {
    /**
     * Returning Event<WindowEvent> works because TypeToken is covariant: the DroppedFiles token is
     * accepted as a TypeToken<WindowEvent>, while isOfType still matches it as
     * WindowEvent.DroppedFiles.
     */
    fun droppedFiles(windowId: Long, paths: List<String>): Event<WindowEvent> =
      Event(DroppedFiles, DroppedFiles(windowId, paths))

    fun modifiersChanged(windowId: Long, modifiers: ModifiersState, timestamp: Long): Event<WindowEvent> =
      Event(ModifiersChanged, ModifiersChanged(windowId, modifiers, timestamp))

    fun fullScreenChanged(windowId: Long, fullScreen: Boolean): Event<WindowEvent> =
      Event(FullScreenChanged, FullScreenChanged(windowId, fullScreen))

    fun mouseWheelTurned(
      windowId: Long, position: Point, screenPosition: Point, delta: Point,
      pressedButtons: Set<MouseButton>, modifiers: ModifiersState, nativeEvent: Any?,
    ): Event<WindowEvent> =
      Event(MouseWheelTurned, MouseWheelTurned(windowId, position, screenPosition, delta, pressedButtons, modifiers, nativeEvent))
  }
}

/** A lambda to run on the event loop's thread. */
class UserEvent(val nonce: Long, val lambda: () -> Unit) {
  /**
   * The companion is the token, so Event(UserEvent, payload) and isOfType(UserEvent) both name it
   * as UserEvent.
   */
  companion object : TypeToken<UserEvent>("UserEvent")
}

fun userEvent(nonce: Long, lambda: () -> Unit): Event<UserEvent> = Event(UserEvent, UserEvent(nonce, lambda))

/**
 * Defined only on Event<UserEvent>; an Event<*> from the loop is first narrowed, for example with
 * letIfIs(UserEvent).
 */
val Event<UserEvent>.lambda: () -> Unit get() = payload.lambda

val Event<WindowEvent.FocusChanged>.focused: Boolean get() = payload.focused

val Event<WindowEvent.FocusChanged>.timestamp: Long get() = payload.timestamp

/** The window of a window event, or null for other events. */
fun Event<*>.getWindowId(): Long? = (payload as? WindowEvent)?.windowId

/** The system asked the application to open these files. */
class OpenFilesRequest(val paths: List<String>) {
  /**
   * paths is kept as given; an empty list still makes an event.
   */
  companion object : TypeToken<OpenFilesRequest>("OpenFilesRequest")
}

class OpenUrlsRequest(val urls: List<String>) {
  companion object : TypeToken<OpenUrlsRequest>("OpenUrlsRequest")
}

/** The system asked the application to quit. */
object CloseAppRequest : TypeToken<CloseAppRequest>("CloseAppRequest")

/**
 * The example application opens its window when it sees this event.
 */
object EventLoopStarted : TypeToken<EventLoopStarted>("EventLoopStarted")

/** Every queued event has been handled. */
object EventsCleared : TypeToken<EventsCleared>("EventsCleared")

/**
 * Carries no data; displayConfigurationChanged passes the object as both token and payload.
 */
object DisplayConfigurationChanged : TypeToken<DisplayConfigurationChanged>("DisplayConfigurationChanged")

/**
 * The new theme travels in the payload; as a data class, Theme is compared by name.
 */
class ThemeChanged(val theme: Theme) {
  companion object : TypeToken<ThemeChanged>("ThemeChanged")
}

fun openFilesRequest(paths: List<String>): Event<OpenFilesRequest> = Event(OpenFilesRequest, OpenFilesRequest(paths))

fun openUrlsRequest(urls: List<String>): Event<OpenUrlsRequest> = Event(OpenUrlsRequest, OpenUrlsRequest(urls))

/**
 * For kinds without data the object is both token and payload, so this event prints as
 * CloseAppRequest(CloseAppRequest).
 */
fun closeAppRequest(): Event<CloseAppRequest> = Event(CloseAppRequest, CloseAppRequest)

fun eventLoopStarted(): Event<EventLoopStarted> = Event(EventLoopStarted, EventLoopStarted)

fun eventsCleared(): Event<EventsCleared> = Event(EventsCleared, EventsCleared)

fun displayConfigurationChanged(): Event<DisplayConfigurationChanged> = Event(DisplayConfigurationChanged, DisplayConfigurationChanged)

fun themeChanged(theme: Theme): Event<ThemeChanged> = Event(ThemeChanged, ThemeChanged(theme))

/**
 * Written on the otherwise empty InputMethodEvent companion so that it can be called as
 * InputMethodEvent.textChanged(committed, composition).
 */
fun InputMethodEvent.Companion.textChanged(committed: String, composition: String): Event<InputMethodEvent> =
  Event(InputMethodEvent.TextChanged, InputMethodEvent.TextChanged(committed, composition))

fun InputMethodEvent.Companion.cursorMoved(insertionIndex: Long?, visibleIndex: Long?): Event<InputMethodEvent> =
  Event(InputMethodEvent.CursorMoved, InputMethodEvent.CursorMoved(insertionIndex, visibleIndex))

/** Whether pressing a key of [keyChar] with [modifiers] also types that character. */
fun willProduceTypingEvent(keyChar: Char, modifiers: ModifiersState): Boolean =
  !keyChar.isISOControl() && keyChar != '\uFFFF' &&
  ModifierKey.CONTROL !in modifiers.modifiers && ModifierKey.META !in modifiers.modifiers
