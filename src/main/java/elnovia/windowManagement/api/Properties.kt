package elnovia.windowManagement.api

/** Names one property of holders of type [HolderType]; keys are singletons compared by identity. */
open class PropertyKey<ValueType, in HolderType>(val name: String) {
  override fun toString(): String = name
}

/** Something whose properties can be read, written and watched through [PropertyKey]s. */
interface PropertyHolder<HolderType> {
  /** The current value of the property, or null when the holder does not have it. */
  operator fun <ValueType> get(propertyKey: PropertyKey<ValueType, HolderType>): ValueType?

  /**
   * Calls [handleUpdatedValue] with each new value of the property. Returns the current value and
   * the subscription, or null when the holder does not have the property.
   */
  fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, HolderType>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, Subscription>?

  /** Writes the property; fails when the holder does not have it, it is read-only or the write fails. */
  fun <ValueType : Any> set(propertyKey: WritablePropertyKey<ValueType, HolderType>, value: ValueType): Result<Unit>

  /** Writes every writable property of [properties] and reports the result of each write. */
  fun setAll(properties: BoundedOpenPropertyMap<HolderType, Any>): Map<WritablePropertyKey<Any, HolderType>, Result<Unit>> =
    properties.toMap().entries
      .filter { (key, _) -> key is WritablePropertyKey }
      .associate { (key, value) ->
        @Suppress("UNCHECKED_CAST")
        val writableKey = key as WritablePropertyKey<Any, HolderType>
        writableKey to set(writableKey, value)
      }

  /** A key whose property can also be written. */
  open class WritablePropertyKey<ValueType, in HolderType>(name: String) : PropertyKey<ValueType, HolderType>(name)

  fun interface Subscription {
    /** Stops the updates. */
    fun cancel()
  }
}

/** Values for the properties of a holder type, each value typed by its key. */
open class BoundedOpenPropertyMap<HolderType, ValueBound : Any> {
  protected val values = LinkedHashMap<PropertyKey<*, HolderType>, ValueBound>()

  @Suppress("UNCHECKED_CAST")
  operator fun <V : ValueBound> get(key: PropertyKey<V, HolderType>): V? = values[key] as V?

  fun toMap(): Map<PropertyKey<*, HolderType>, ValueBound> = values.toMap()
}

/** A [BoundedOpenPropertyMap] that is filled in, for example with the properties of a window to create. */
class MutableBoundedOpenPropertyMap<HolderType, ValueBound : Any> : BoundedOpenPropertyMap<HolderType, ValueBound>() {
  operator fun <V : ValueBound> set(key: PropertyKey<V, HolderType>, value: V) {
    values[key] = value
  }

  /** Stores a value that need not be of the key's value type. */
  fun put(key: PropertyKey<*, HolderType>, value: ValueBound) {
    values[key] = value
  }
}

/** An optional property value: [Present] or [Absent]. */
sealed class PropertyPresence<out T : Any> {
  data class Present<out T : Any>(val value: T) : PropertyPresence<T>()
  data object Absent : PropertyPresence<Nothing>()

  companion object
}
