/*
 * Keeps clipboard entries in memory, keyed by their format, and serves them through a command
 * table and a property table built once for the object. Calls to execute go to the command table,
 * while get, set and subscribeToProperty go to the property table. Each setContent replaces the
 * whole stored map, so only the latest set survives.
 */
package elnovia.windowManagement.impl

import kotlin.collections.associateBy
import kotlin.collections.emptyMap
import elnovia.windowManagement.api.Clipboard
import elnovia.windowManagement.api.ClipboardEntry
import elnovia.windowManagement.api.ClipboardFormat
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.extensions.ClipboardCommands
import elnovia.windowManagement.extensions.ClipboardPropertyKeys
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.implement

/** In-memory [Clipboard] that only keeps the last content set on it. */
object FakeClipboard : Clipboard {
  /**
   * Empty until the first setContent; if two entries share a format, associateBy keeps the later
   * one.
   */
  private var content: Map<ClipboardFormat<*>, ClipboardEntry<*>> = emptyMap()

  private val commandExecutor = FleetUtilCommandExecutor<Clipboard> {
    implement(ClipboardCommands.setContent) { entries ->
      content = entries.associateBy(ClipboardEntry<*>::clipboardFormat)
    }
    implement(ClipboardCommands.getContent) {
      // Wraps the map held at call time; setContent assigns a new map rather than changing this
      // one.
      FakeClipboardContent(content)
    }
    implement(ClipboardCommands.getCustomFormat) { mimeType ->
      FakeClipboardFormat(mimeType)
    }
  }

  private val propertyHolder = FleetUtilPropertyHolder<Clipboard> {
    implement(ClipboardPropertyKeys.textFormat) {
      // Each read builds a new format object from this fixed name.
      FakeClipboardFormat("text")
    }
    implement(ClipboardPropertyKeys.htmlFormat) {
      FakeClipboardFormat("html")
    }
    implement(ClipboardPropertyKeys.filesFormat) {
      FakeClipboardFormat("files")
    }
  }

  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, in Clipboard>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, PropertyHolder.Subscription>? =
    propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)

  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, in Clipboard>): ValueType? =
    propertyHolder.get(propertyKey)

  override fun <ValueType : Any> set(
    propertyKey: PropertyHolder.WritablePropertyKey<ValueType, in Clipboard>,
    value: ValueType,
  ): Result<Unit> =
    propertyHolder.set(propertyKey, value)

  /**
   * Clipboard commands are served only by commandExecutor, never by the property table.
   */
  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, in Clipboard>,
    argument: ParameterType,
  ): Result<ReturnType> =
    commandExecutor.execute(command, argument)
}
