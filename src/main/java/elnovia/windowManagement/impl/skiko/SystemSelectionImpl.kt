/*
 * Exposes a supplied AWT clipboard as a SystemSelection that reads and writes plain text. A
 * command executor, built once per instance, maps the get and set commands to clipboard calls, and
 * execute simply delegates to it. When the clipboard is unavailable, the failure is logged at info
 * level and swallowed.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.datatransfer.Clipboard
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection

import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.SystemSelection
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.SystemSelectionCommands
import elnovia.windowManagement.extensions.implement

class SystemSelectionImpl(
  val clipboard: Clipboard
) : SystemSelection {

  private val commandExecutor = FleetUtilCommandExecutor<SystemSelection> {
    implement(SystemSelectionCommands.getSelection) {
      try {
        val content = clipboard.getContents(null)

        // Contents that are not text yield null instead of an exception.
        if (content.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          content.getTransferData(DataFlavor.stringFlavor) as String
        } else null
      } catch (e: IllegalStateException) {
        ClipboardImpl.logger.info(e) { "System selection is unavailable: Failed to get" }
        null
      }
    }

    implement(SystemSelectionCommands.setSelection) { text ->
      try {
        clipboard.setContents(StringSelection(text), null)
      } catch (e: IllegalStateException) {
        ClipboardImpl.logger.info(e) { "System selection is unavailable: Failed to set" }
      }
      // This yields Unit even when the write failed, so callers cannot tell whether it succeeded.
      Unit
    }
  }

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, in SystemSelection>,
    argument: ParameterType
  ) =
    commandExecutor.execute(command, argument)
}
