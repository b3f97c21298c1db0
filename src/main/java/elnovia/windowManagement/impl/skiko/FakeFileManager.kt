/*
 * A do-nothing FileManager whose property reads, subscriptions and writes go to a lazily built
 * holder with a single fixed display name, and whose commands go to an executor with empty
 * handlers. Each override forwards to one of these two delegates, so results for keys or commands
 * not implemented here are whatever those helpers return.
 */
package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span
import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.FileManager
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.extensions.FileManagerPropertyKeys
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.implement

object FakeFileManager : FileManager {

  /**
   * Built on first property access, inside a tracing span, rather than when the object is
   * initialized; the command executor below is built eagerly.
   */
  private val propertyHolder: FleetUtilPropertyHolder<FileManager> by lazy {
    span("fileManager propertyHolder") {
      FleetUtilPropertyHolder {
        // The display name is a constant string and is the only property implemented.
        implement(FileManagerPropertyKeys.displayName) {
          "Fake File Manager"
        }
      }
    }
  }

  // Both commands accept the path and do nothing.
  private val commandExecutor: FleetUtilCommandExecutor<FileManager> = FleetUtilCommandExecutor {
    implement(FileManagerPropertyKeys.revealFile) {
    }

    implement(FileManagerPropertyKeys.openFile) {
    }
  }

  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, in FileManager>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, PropertyHolder.Subscription>? =
    propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)

  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, in FileManager>): ValueType? =
    propertyHolder.get(propertyKey)

  override fun <ValueType : Any> set(
    propertyKey: PropertyHolder.WritablePropertyKey<ValueType, in FileManager>,
    value: ValueType,
  ): Result<Unit> =
    propertyHolder.set(propertyKey, value)

  /**
   * Dispatches to the executor, whose handlers produce no side effects.
   */
  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, in FileManager>,
    argument: ParameterType,
  ): Result<ReturnType> =
    commandExecutor.execute(command, argument)

}
