package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.CommandExecutor.Command
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.InputMethodEvent
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.TextInputOperations

/** What an application's [TextInputOperations] implements for the input methods. */
object TextInputCommands {
  /**
   * Position of the character at the offset, or of the caret for null, relative to the window's
   * layer (its content); the input method is given it on the screen.
   */
  val getTextLocation = Command<Long?, Point, TextInputOperations>("getTextLocation")
  /** Offset of the character at a point on the screen, or null when the text is not there. */
  val getLocationOffset = Command<Point, Long?, TextInputOperations>("getLocationOffset")
  val getInsertPositionOffset = Command<Unit, Long, TextInputOperations>("getInsertPositionOffset")
  val getCommittedText = Command<LongRange, String, TextInputOperations>("getCommittedText")
  val getCommittedTextLength = Command<Unit, Long, TextInputOperations>("getCommittedTextLength")
  val cancelLatestCommittedText = Command<Unit, String?, TextInputOperations>("cancelLatestCommittedText")
  val getSelectedText = Command<Unit, String?, TextInputOperations>("getSelectedText")
  val handleEvent = Command<Event<out InputMethodEvent>, Unit, TextInputOperations>("handleEvent")
}

fun TextInputOperations.getTextLocation(offset: Long?): Point = execute(TextInputCommands.getTextLocation, offset).getOrThrow()

fun TextInputOperations.getLocationOffset(point: Point): Long? = execute(TextInputCommands.getLocationOffset, point).getOrThrow()

fun TextInputOperations.getInsertPositionOffset(): Long = execute(TextInputCommands.getInsertPositionOffset, Unit).getOrThrow()

fun TextInputOperations.getCommittedText(range: LongRange): String = execute(TextInputCommands.getCommittedText, range).getOrThrow()

fun TextInputOperations.getCommittedTextLength(): Long = execute(TextInputCommands.getCommittedTextLength, Unit).getOrThrow()

fun TextInputOperations.cancelLatestCommittedText(): String? = execute(TextInputCommands.cancelLatestCommittedText, Unit).getOrThrow()

fun TextInputOperations.getSelectedText(): String? = execute(TextInputCommands.getSelectedText, Unit).getOrThrow()

fun TextInputOperations.handleEvent(event: Event<out InputMethodEvent>) {
  execute(TextInputCommands.handleEvent, event).getOrThrow()
}
