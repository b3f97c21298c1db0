package elnovia.windowManagement.api

/** Something that runs [Command]s. */
interface CommandExecutor<HolderType> {
  /** Runs the command; fails when the executor does not implement it or the command throws. */
  fun <ParameterType, ReturnType> execute(
    command: Command<ParameterType, ReturnType, HolderType>,
    argument: ParameterType,
  ): Result<ReturnType>

  /** Names one command of executors of type [HolderType]; commands are singletons compared by identity. */
  open class Command<ParameterType, ReturnType, in HolderType>(val name: String) {
    override fun toString(): String = name
  }
}

interface Window : PropertyHolder<Window>, CommandExecutor<Window> {
  val windowId: Long
}

interface Screen : PropertyHolder<Screen>, CommandExecutor<Screen>

interface WindowManager : PropertyHolder<WindowManager>, CommandExecutor<WindowManager> {
  companion object {
    fun <ParameterType, ReturnType> Command(
      command: CommandExecutor.Command<ParameterType, ReturnType, WindowManager>,
    ): CommandExecutor.Command<ParameterType, ReturnType, WindowManager> = command
  }
}

interface FileManager : PropertyHolder<FileManager>, CommandExecutor<FileManager> {
  companion object {
    fun <ValueType> ReadonlyPropertyKey(key: PropertyKey<ValueType, FileManager>): PropertyKey<ValueType, FileManager> = key

    fun <ParameterType, ReturnType> Command(
      command: CommandExecutor.Command<ParameterType, ReturnType, FileManager>,
    ): CommandExecutor.Command<ParameterType, ReturnType, FileManager> = command
  }
}

interface Clipboard : PropertyHolder<Clipboard>, CommandExecutor<Clipboard>

interface SystemSelection : CommandExecutor<SystemSelection>

/** The text being edited in a window, implemented by the application for its input methods. */
interface TextInputOperations : CommandExecutor<TextInputOperations>

/** A node of a window's accessibility tree, implemented by the application. */
interface AccessibilityNode {
  val id: Int
  val name: String?
  val description: String?
  val role: String?
  val bounds: Rectangle?
  val children: List<AccessibilityNode>
  val actions: List<Action>

  class Action(val description: String?, val invocationBlock: () -> Result) {
    enum class Result { Performed, Failed }
  }
}

interface ClipboardFormat<T>

interface ClipboardContent {
  fun <T> getForFormat(format: ClipboardFormat<T>): T?
  fun <T> isFormatSupported(format: ClipboardFormat<T>): Boolean
}

class ClipboardEntry<T>(val clipboardFormat: ClipboardFormat<T>, val obj: T & Any)
