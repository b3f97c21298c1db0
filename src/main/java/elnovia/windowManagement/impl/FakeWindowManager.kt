/*
 * A placeholder window manager singleton that reports no screens or windows and keeps menu, dock,
 * keyboard and font settings as plain mutable fields. Property reads, subscriptions and writes go
 * to a lazily created property holder, and commands go to a lazily created command executor.
 * Events go through a handler stored in an atomic reference, which must be set before emitEvent
 * can deliver anything. Call init to set the skiko.library.path system property.
 */
package elnovia.windowManagement.impl

import org.jetbrains.skia.FontMgr
import fleet.multiplatform.shims.AtomicRef
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.Screen
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.WindowEvent

private val FontMgr.availableFontFamilies: Set<String>
    get() : Set<String> {
        // Reads each family name by index from 0 to familiesCount - 1; the set merges repeated
        // names, and a count of zero gives an empty set.
        return buildSet {
            for (fontFamilyIndex in 0 until familiesCount) {
                add(getFamilyName(fontFamilyIndex))
            }
        }
    }


object FakeWindowManager : WindowManager {

  internal val logger: KLogger = KLoggers.logger(FakeWindowManager::class)

  /**
   * Starts as null, and nothing in this object sets it.
   */
  val currentDispatchThreadId = AtomicRef<Long?>()

  /**
   * Returns a new empty list on every read, and so does windows below.
   */
  val screens: List<Screen>
    get() = emptyList()

  val windows: List<Window>
    get() = emptyList()
  /**
   * Ids for windows can come from nextWindowId.
   */
  val windowById = HashMap<Long, FakeWindow>()

  var menu: ApplicationMenu? = null

  var dockIconPath: String? = null

  var dockBadge: String? = null

  var dockProgress: Double? = null

  var useKeyCodesFromModifierLayers: Boolean = false

  var shouldBeepForUnhandledEvent: (Event<out WindowEvent>) -> Boolean = FakeWindowManagerBeepForEveryUnhandledEvent

  var registeredAssetFontPaths: Set<String> = setOf()

  /**
   * Each pair holds an event and an optional deferred for its result; the field is volatile so
   * other threads see when the channel is set or cleared.
   */
  @Volatile
  internal var events: Channel<Pair<Event<*>, CompletableDeferred<EventHandlerResult>?>>? = null

  internal var nextWindowId = AtomicRef(0L)

  val propertyHolder: FleetUtilPropertyHolder<WindowManager> by lazy(FakeWindowManagerPropertyHolderLazy)
  /**
   * Stays null until a handler is installed; emitEvent reads it on every call.
   */
  internal val eventHandlerReference: AtomicRef<((Event<*>) -> EventHandlerResult)?> = AtomicRef(null)
  val commandExecutor: FleetUtilCommandExecutor<WindowManager> by lazy(FakeWindowManagerCommandExecutorLazy)

  // Any failure of the handler is logged and reported as an unhandled event.
  internal fun emitEvent(event: Event<*>): EventHandlerResult {
    return try {
      // When no handler is set, requireNotNull throws IllegalArgumentException, and the catch
      // below turns it into a logged Unhandled result, so callers never see the exception.
      val eventHandler = requireNotNull(eventHandlerReference.get()) {
        "Cannot emit events before the event loop was started. Call runEventLoop(handler) on the main thread to solve this."
      }
      eventHandler(event)
    }
    catch (t: Throwable) {
      logger.error(t) { "Exception in EventHandler handling: [$event]" }
      EventHandlerResult.Unhandled
    }
  }

  fun init(libraryPath: String) {
    System.setProperty("skiko.library.path", libraryPath)
  }

  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, in WindowManager>): ValueType? {
    return propertyHolder.get(propertyKey)
  }

  override fun <ValueType> subscribeToProperty(propertyKey: PropertyKey<ValueType, in WindowManager>,
                                               handleUpdatedValue: (ValueType) -> Unit): Pair<ValueType, PropertyHolder.Subscription>? {
    return propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)
  }

  override fun <ValueType : Any> set(propertyKey: PropertyHolder.WritablePropertyKey<ValueType, in WindowManager>,
                                     value: ValueType): Result<Unit> {
    return propertyHolder.set(propertyKey, value)
  }

  override fun <ParameterType, ReturnType> execute(command: CommandExecutor.Command<ParameterType, ReturnType, in WindowManager>,
                                                   argument: ParameterType): Result<ReturnType> {
    return commandExecutor.execute(command, argument)
  }
}
