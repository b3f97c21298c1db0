/*
 * Builds a PropertyHolder and a CommandExecutor out of lambdas that a builder block registers with
 * implement. The property holder snapshots the registered getters and setters once, at
 * construction; get calls the getter, and set calls the setter and then invalidate, which re-reads
 * the getter once and hands the value to each subscriber. The command executor looks the command
 * up by identity and runs its body inside runCatching, so a missing body and a thrown exception
 * both come back as a failed Result.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The getter, and for a writable property the setter, that a holder registered for a property. */
class PropertyImplementation<T>(val getter: () -> T, val setter: ((T) -> Unit)?)

/**
 * A [PropertyHolder] made of the getters and setters that [init] registers with [implement].
 * A successful [set] and every [invalidate] hand the re-read value to the property's subscribers.
 */
class FleetUtilPropertyHolder<HolderType>(
  init: MutableBoundedOpenPropertyMap<HolderType, PropertyImplementation<Any>>.() -> Unit,
) : PropertyHolder<HolderType> {
  /**
   * toMap copies the builder's map, so the registered properties are fixed once construction ends.
   */
  private val implementations = MutableBoundedOpenPropertyMap<HolderType, PropertyImplementation<Any>>().apply(init).toMap()
  /**
   * Concurrent collections let subscribe, cancel and invalidate come from different threads;
   * invalidate iterates a snapshot, so a handler that cancels during notification does not disturb
   * the loop.
   */
  private val subscribers = ConcurrentHashMap<PropertyKey<*, HolderType>, CopyOnWriteArrayList<(Any?) -> Unit>>()

  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, HolderType>): ValueType? =
    @Suppress("UNCHECKED_CAST")
    (implementations[propertyKey]?.getter?.invoke() as ValueType?)

  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, HolderType>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, PropertyHolder.Subscription>? {
    // An unimplemented key returns null before any handler is added, so subscribers only ever hold
    // implemented keys.
    val implementation = implementations[propertyKey] ?: return null
    @Suppress("UNCHECKED_CAST")
    val handler = { value: Any? -> handleUpdatedValue(value as ValueType) }
    val handlers = subscribers.computeIfAbsent(propertyKey) { CopyOnWriteArrayList() }
    handlers.add(handler)
    @Suppress("UNCHECKED_CAST")
    return (implementation.getter() as ValueType) to PropertyHolder.Subscription { handlers.remove(handler) }
  }

  override fun <ValueType : Any> set(propertyKey: PropertyHolder.WritablePropertyKey<ValueType, HolderType>, value: ValueType): Result<Unit> {
    val implementation = implementations[propertyKey]
      ?: return Result.failure(IllegalArgumentException("Property $propertyKey is not implemented"))
    val setter = implementation.setter
      ?: return Result.failure(IllegalArgumentException("Property $propertyKey is read-only"))
    // onSuccess runs outside runCatching: subscribers hear only about writes that succeeded, and a
    // handler that throws makes set throw rather than return a failure.
    return runCatching { setter(value) }.onSuccess { invalidate(propertyKey) }
  }

  /** Re-reads the property and hands its value to the property's subscribers. */
  fun invalidate(propertyKey: PropertyKey<*, HolderType>) {
    // With no subscribers the getter is not called at all; the list can be empty after every
    // subscription was cancelled.
    val handlers = subscribers[propertyKey]?.takeIf { it.isNotEmpty() } ?: return
    val value = implementations[propertyKey]?.getter?.invoke()
    handlers.forEach { it(value) }
  }
}

/** The command bodies that a [FleetUtilCommandExecutor]'s builder registers with [implement]. */
class CommandImplementations<HolderType> {
  internal val registeredBodies = HashMap<CommandExecutor.Command<*, *, HolderType>, (Any?) -> Any?>()
}

/** A [CommandExecutor] that runs the bodies that [init] registers with [implement]. */
class FleetUtilCommandExecutor<HolderType>(init: CommandImplementations<HolderType>.() -> Unit) : CommandExecutor<HolderType> {
  private val bodies = CommandImplementations<HolderType>().apply(init).registeredBodies

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, HolderType>,
    argument: ParameterType,
  ): Result<ReturnType> {
    val body = bodies[command] ?: return Result.failure(UnsupportedOperationException("Command $command is not implemented"))
    @Suppress("UNCHECKED_CAST")
    return runCatching { body(argument) as ReturnType }
  }
}

@Suppress("UNCHECKED_CAST")
fun <ValueType, HolderType> MutableBoundedOpenPropertyMap<HolderType, PropertyImplementation<Any>>.implement(
  property: PropertyKey<ValueType, HolderType>,
  getter: () -> ValueType,
) = put(property, PropertyImplementation(getter, null) as PropertyImplementation<Any>)

@Suppress("UNCHECKED_CAST")
fun <ValueType, HolderType> MutableBoundedOpenPropertyMap<HolderType, PropertyImplementation<Any>>.implement(
  property: PropertyHolder.WritablePropertyKey<ValueType, HolderType>,
  getter: () -> ValueType,
  setter: (ValueType) -> Unit,
) = put(property, PropertyImplementation(getter, setter) as PropertyImplementation<Any>)

@Suppress("UNCHECKED_CAST")
fun <ParameterType, ReturnType, HolderType> CommandImplementations<HolderType>.implement(
  command: CommandExecutor.Command<ParameterType, ReturnType, HolderType>,
  body: (ParameterType) -> ReturnType,
) {
  // Registering the same command again replaces its earlier body.
  registeredBodies[command] = body as (Any?) -> Any?
}
