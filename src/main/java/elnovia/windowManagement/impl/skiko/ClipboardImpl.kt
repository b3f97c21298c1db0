/*
 * Adapts the AWT system clipboard to the Clipboard interface. Property reads, writes and
 * subscriptions are forwarded to a holder built from ClipboardPropertyHolderInit, and commands are
 * forwarded to an executor that implements three clipboard commands. Writing wraps the entries in
 * TransferableImpl, and reading wraps the current transferable in ClipboardContentImpl. Custom
 * formats are cached per MIME type, so repeated requests for one type return the same instance.
 */
package elnovia.windowManagement.impl.skiko

import fleet.multiplatform.shims.ConcurrentHashMap
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.io.IOException
import kotlin.Pair
import elnovia.windowManagement.api.Clipboard
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.extensions.ClipboardCommands
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.implement

internal object ClipboardImpl : Clipboard {
  internal val logger: KLogger = KLoggers.logger(ClipboardImpl::class)

  private val clipboard: java.awt.datatransfer.Clipboard =
    Toolkit.getDefaultToolkit().systemClipboard

  /**
   * Keyed by the exact MIME string, so two different spellings of one type produce separate cached
   * formats.
   */
  private val clipboardFormatInternary =
    ConcurrentHashMap<String, ClipboardFormatImpl<ByteArray, ByteArray?>>()

  private val propertyHolder: FleetUtilPropertyHolder<Clipboard> =
    FleetUtilPropertyHolder(ClipboardPropertyHolderInit)

  private val commandExecutor: FleetUtilCommandExecutor<Clipboard> =
    FleetUtilCommandExecutor {
      implement(ClipboardCommands.setContent) { entries ->
        try {
          // A null owner means no lost-ownership callback is registered. A clipboard that cannot
          // be opened is only logged, so the command still completes.
          clipboard.setContents(TransferableImpl(entries), null)
        }
        catch (t : IllegalStateException) {
          // error: cannot open system clipboard
          logger.info(t) { "Clipboard is unavailable: Failed to put" }
        }
      }

      implement(ClipboardCommands.getContent) {
        try {
          // The result is null when the clipboard holds no contents, when it cannot be opened, or
          // when reading throws IOException.
          clipboard.getContents(null)?.let(::ClipboardContentImpl)
        }
        catch(t : IllegalStateException) {
          logger.info(t) { "Clipboard is unavailable: Failed to get" }
          null
        } catch(t : IOException) {
          logger.info(t) { "Strange FL-4773 issue" }
          null
        }
      }

      // A class parameter would set the flavor's representation class and clash with the fixed
      // ByteArray type, so such MIME types throw Error.
      implement(ClipboardCommands.getCustomFormat) { mimeType ->
        if (mimeType.contains("class=")) throw Error("Do not use `class` parameter in clipboard mimetype")
        clipboardFormatInternary.computeIfAbsent(mimeType) {
          // Both converters are identity functions, so the bytes pass through unchanged in both
          // directions.
          ClipboardFormatImpl<ByteArray, ByteArray?>(
            DataFlavor(mimeType, null, this@FleetUtilCommandExecutor.javaClass.classLoader),
            true,
            ByteArray::class.java,
            { it },
            { it },
          )
        }
      }
    }

  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, Clipboard>,
    handleUpdatedValue: (ValueType) -> Unit
  ): Pair<ValueType, PropertyHolder.Subscription>? =
    propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)

  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, Clipboard>): ValueType? =
    propertyHolder.get(propertyKey)

  override fun <ValueType : Any> set(
    propertyKey: PropertyHolder.WritablePropertyKey<ValueType, Clipboard>,
    value: ValueType
  ): Result<Unit> =
    propertyHolder.set(propertyKey, value)

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, Clipboard>,
    argument: ParameterType
  ): Result<ReturnType> =
    commandExecutor.execute(command, argument)
}
