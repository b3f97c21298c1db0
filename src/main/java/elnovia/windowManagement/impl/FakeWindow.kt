/*
 * An in-memory Window whose state lives in plain mutable fields. propertyHolder binds each
 * WindowPropertyKeys entry to lambdas or helper objects that read or write those fields, and
 * commandExecutor binds the WindowCommands entries. The Window overrides at the bottom forward
 * get, set and subscribe calls to propertyHolder and execute calls to commandExecutor. The init
 * block runs last, passing the constructor's property map to setAll once both holders exist.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.Cursor
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.Screen
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.TextInputOperations
import elnovia.windowManagement.api.Theme
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.Themes
import elnovia.windowManagement.extensions.WindowCommands
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.default
import elnovia.windowManagement.extensions.implement
import org.jetbrains.skia.Color4f

/**
 * windowId is kept as a property, but properties is a plain constructor parameter: only the init
 * block reads it, and it is not stored.
 */
class FakeWindow(
  override val windowId: Long,
  properties: BoundedOpenPropertyMap<Window, Any>,
) : Window {

  /**
   * These fields are the backing state for the lambdas in propertyHolder. Assigning one directly
   * changes what later reads return, but the assignment does not go through propertyHolder.
   */
  var title: String = "Fake Window"
  var devicePixelRatio: Double = 2.0
  var position: Point = Point(0f, 0f)
  var size: Size = Size(0f, 0f)
  var contentSize: Size = Size(0f, 0f)
  var resizable = true
  var minimumSize = Size(0f, 0f)
  /**
   * Infinite components mean that, by default, no upper bound is set on either dimension.
   */
  var maximumSize = Size(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
  var fullScreen = false
  var backgroundColor = Color4f(0x111111)
  var decorated = true
  var visible = false
  var screen: Screen = FakeScreen()
  var customTitleBarHeight: Float? = null
  var cursorVisible = true
  var cursor = Cursor.default
  /**
   * No property key is bound to icon; only the icons list is exposed through propertyHolder.
   */
  var icon: ByteArray? = null
  var icons: List<ByteArray> = listOf()
  var focused = true
  var alwaysInFront = false
  var maximized = false
  var minimized = false
  var theme: Theme = Themes.light
  var activeTextInput: Pair<Any, TextInputOperations>? = null
  var accessibilityRoot: AccessibilityNode? = null

  /**
   * Two-lambda entries are read and write. Single-getter entries such as devicePixelRatio, screen
   * and focused get no setter here, so those fields change only by direct assignment or, for
   * focused, the requestFocus command.
   */
  val propertyHolder: FleetUtilPropertyHolder<Window> = FleetUtilPropertyHolder {
    implement(WindowPropertyKeys.title, { title }, { title = it })
    // The helper objects receive this@FakeWindow because inside the builder lambda the bare this
    // refers to the builder, not the window.
    implement(WindowPropertyKeys.size, FakeWindowSizeGetter(this@FakeWindow), FakeWindowSizeSetter(this@FakeWindow))
    // Both content positions are fixed at the origin and ignore the position field, so moving the
    // window never changes them.
    implement(WindowPropertyKeys.contentPosition) { Point(0f, 0f) }
    implement(WindowPropertyKeys.screenRelativeContentPosition) { Point(0f, 0f) }
    implement(WindowPropertyKeys.contentSize, FakeWindowContentSizeGetter(this@FakeWindow), FakeWindowContentSizeSetter(this@FakeWindow))
    implement(WindowPropertyKeys.resizable, { resizable }, { resizable = it })
    implement(WindowPropertyKeys.minimumSize, { minimumSize }, { minimumSize = it })
    implement(WindowPropertyKeys.maximumSize, { maximumSize }, { maximumSize = it })
    implement(WindowPropertyKeys.devicePixelRatio) { devicePixelRatio }
    implement(WindowPropertyKeys.position, { position }, { position = it })
    implement(WindowPropertyKeys.fullScreen, { fullScreen }, { fullScreen = it })
    implement(WindowPropertyKeys.decorated, { decorated }, { decorated = it })
    implement(WindowPropertyKeys.customTitleBarHeight, FakeWindowCustomTitleBarHeightGetter(this@FakeWindow), FakeWindowCustomTitleBarHeightSetter(this@FakeWindow))
    // customTitleBarInsets is read-only: only a getter object is registered for it.
    implement(WindowPropertyKeys.customTitleBarInsets, FakeWindowCustomTitleBarInsetsGetter(this@FakeWindow))
    implement(WindowPropertyKeys.visible, { visible }, { visible = it })
    implement(WindowPropertyKeys.screen) { screen }
    implement(WindowPropertyKeys.cursorVisible, { cursorVisible }, { cursorVisible = it })
    implement(WindowPropertyKeys.cursor, { cursor }, { cursor = it })
    implement(WindowPropertyKeys.icons, { icons }, { icons = it })
    implement(WindowPropertyKeys.backgroundColor, { backgroundColor }, { backgroundColor = it })
    implement(WindowPropertyKeys.focused) { focused }
    implement(WindowPropertyKeys.alwaysInFront, { alwaysInFront }, { alwaysInFront = it })
    implement(WindowPropertyKeys.maximized, { maximized }, { maximized = it })
    implement(WindowPropertyKeys.minimized, { minimized }, { minimized = it })
    implement(WindowPropertyKeys.theme, { theme }, { theme = it })
    implement(WindowPropertyKeys.activeTextInput, FakeWindowActiveTextInputGetter(this@FakeWindow), FakeWindowActiveTextInputSetter(this@FakeWindow))
    implement(WindowPropertyKeys.accessibilityRoot, FakeWindowAccessibilityRootGetter(this@FakeWindow), FakeWindowAccessibilityRootSetter(this@FakeWindow))
  }

  // Apart from requestFocus, the commands do nothing in this fake window
  val commandExecutor: FleetUtilCommandExecutor<Window> = FleetUtilCommandExecutor {
    implement(WindowCommands.paint) { }
    implement(WindowCommands.requestRedraw) { }
    implement(WindowCommands.close) { }
    implement(WindowCommands.destroy) { }
    implement(WindowCommands.requestFocus) { focused = true }
    implement(WindowCommands.toFront) { }
    // getCurrentRenderInfo is the one command handled by a separate object rather than an inline
    // lambda.
    implement(WindowCommands.getCurrentRenderInfo, FakeWindowGetCurrentRenderInfoCommand)
  }

  /**
   * Kotlin runs property initializers and init blocks in declaration order. Placing this block
   * above propertyHolder or commandExecutor would call setAll while those holders were still
   * uninitialized.
   */
  init {
    setAll(properties)
  }

  /**
   * This override and the three below forward unchanged to propertyHolder or commandExecutor, so
   * only the keys and commands registered above have any effect.
   */
  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, Window>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, PropertyHolder.Subscription>? = propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)

  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, Window>): ValueType? = propertyHolder[propertyKey]

  override fun <ValueType : Any> set(
    propertyKey: PropertyHolder.WritablePropertyKey<ValueType, Window>,
    value: ValueType,
  ): Result<Unit> = propertyHolder.set(propertyKey, value)

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, Window>,
    argument: ParameterType,
  ): Result<ReturnType> = commandExecutor.execute(command, argument)
}
