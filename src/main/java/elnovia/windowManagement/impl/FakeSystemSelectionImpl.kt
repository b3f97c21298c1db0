/*
 * A process-wide fake system selection that stores one string. Its getSelection command returns
 * that string and its setSelection command replaces it.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.SystemSelection
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.SystemSelectionCommands
import elnovia.windowManagement.extensions.implement

object FakeSystemSelectionImpl : SystemSelection {
  @Volatile
  var content: String = ""

  private val commandExecutor = FleetUtilCommandExecutor<SystemSelection> {
    implement(SystemSelectionCommands.getSelection) { content }
    // Replaces the stored text and returns Unit.
    implement(SystemSelectionCommands.setSelection) { text -> content = text }
  }

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, SystemSelection>,
    argument: ParameterType,
  ): Result<ReturnType> =
    commandExecutor.execute(command, argument)
}
