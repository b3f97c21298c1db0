/*
 * An in-memory Screen whose name, size, position, refresh rate and device pixel ratio are plain
 * mutable fields, with defaults of a zero size at the origin and a ratio of 1.0. The property
 * holder binds each ScreenPropertyKeys entry to one of these fields. Every Screen call (subscribe,
 * get, set, setAll) goes through that holder, and command execution goes to an executor with no
 * commands.
 */
package elnovia.windowManagement.impl

import kotlin.Pair
import kotlin.Result
import kotlin.Unit
import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.Screen
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.ScreenPropertyKeys
import elnovia.windowManagement.extensions.implement

class FakeScreen(
  name: String = "Fake Screen",
  size: Size = Size(0f, 0f),
  position: Point = Point(0f, 0f),
  refreshRate: Int = 0,
  devicePixelRatio: Double = 1.0,
) : Screen {
  /**
   * These vars are the storage behind the screen properties, and tests may assign them directly.
   */
  var name: String = name
  var size: Size = size
  var position: Point = position
  var refreshRate: Int = refreshRate
  var devicePixelRatio: Double = devicePixelRatio

  /**
   * Each key is bound to a bound property reference rather than a copied value, so the holder
   * works on the field itself.
   */
  val propertyHolder = FleetUtilPropertyHolder<Screen> {
    implement(ScreenPropertyKeys.name, this@FakeScreen::name)
    implement(ScreenPropertyKeys.size, this@FakeScreen::size)
    implement(ScreenPropertyKeys.position, this@FakeScreen::position)
    implement(ScreenPropertyKeys.refreshRate, this@FakeScreen::refreshRate)
    implement(ScreenPropertyKeys.devicePixelRatio, this@FakeScreen::devicePixelRatio)
  }

  /**
   * No command is registered, so what execute returns for any command is up to
   * FleetUtilCommandExecutor.
   */
  val commandExecutor = FleetUtilCommandExecutor<Screen> {
    // No commands
  }

  /**
   * Hands back the holder's result unchanged, so a null result or the initial value comes from the
   * holder.
   */
  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, Screen>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, PropertyHolder.Subscription>? =
    propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)

  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, Screen>): ValueType? =
    propertyHolder[propertyKey]

  /**
   * Writes go through the holder, so its Result is what callers see.
   */
  override fun <ValueType : Any> set(
    propertyKey: PropertyHolder.WritablePropertyKey<ValueType, Screen>,
    value: ValueType,
  ): Result<Unit> =
    propertyHolder.set(propertyKey, value)

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, Screen>,
    argument: ParameterType,
  ): Result<ReturnType> =
    commandExecutor.execute(command, argument)

  /**
   * This override only calls the Screen interface's default setAll, which then works through this
   * class's set.
   */
  override fun setAll(properties: BoundedOpenPropertyMap<Screen, Any>): Map<PropertyHolder.WritablePropertyKey<Any, Screen>, Result<Unit>> = super.setAll(properties)
}
