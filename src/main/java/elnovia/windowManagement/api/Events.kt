package elnovia.windowManagement.api

/** The kind of an [Event] or menu item carrying a payload of type [T]. */
open class TypeToken<out T>(val identifier: String) {
  override fun toString(): String = identifier
}

/** Something that happened, of the kind [type], with its payload. */
class Event<T>(val type: TypeToken<T>, val payload: T) {
  val identifier: String get() = type.identifier

  fun isOfType(type: TypeToken<*>): Boolean = identifier == type.identifier

  override fun toString(): String = "$identifier($payload)"
}

/** Runs [block] with this event when it is of the kind [type], and returns its result, or else null. */
fun <T, R> Event<*>.letIfIs(type: TypeToken<T>, block: (Event<T>) -> R): R? =
  @Suppress("UNCHECKED_CAST")
  if (isOfType(type)) block(this as Event<T>) else null

fun <T, R> ApplicationMenuItem<*>.letIfIs(type: TypeToken<T>, block: (ApplicationMenuItem<T>) -> R): R? =
  @Suppress("UNCHECKED_CAST")
  if (this.type.identifier == type.identifier) block(this as ApplicationMenuItem<T>) else null

fun <T, R> DockMenuItem<*>.letIfIs(type: TypeToken<T>, block: (DockMenuItem<T>) -> R): R? =
  @Suppress("UNCHECKED_CAST")
  if (this.type.identifier == type.identifier) block(this as DockMenuItem<T>) else null

enum class EventHandlerResult { Handled, Unhandled }

/** Payload of the events that an input method sends to the active text input. */
sealed class InputMethodEvent {
  data class TextChanged(val committed: String, val composition: String) : InputMethodEvent() {
    companion object : TypeToken<TextChanged>("textChanged")
  }

  data class CursorMoved(val insertionIndex: Long?, val visibleIndex: Long?) : InputMethodEvent() {
    companion object : TypeToken<CursorMoved>("cursorMoved")
  }

  companion object
}

/** Knows the window manager whose event loop runs, for code that dispatches to the UI thread. */
object UiDispatcherFactory {
  @Volatile
  var windowManager: WindowManager? = null
    private set

  fun setWindowManager(windowManager: WindowManager) {
    this.windowManager = windowManager
  }
}
