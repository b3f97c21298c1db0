@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

/*
 * A singleton window manager that runs the app's windows on AWT/Swing with Skiko rendering. `init`
 * sets the Skiko and macOS system properties and stores the startup values. `warmup` then loads
 * the toolkit and Skiko, and prepares a window on the EDT. `setupEventListeners`
 * installs, only once, a global AWT listener that routes key events to the window owning the
 * event's JFrame, tracks key-event state, and beeps for unhandled input. Properties and commands
 * go through a lazily built property holder and command executor. All EDT callbacks refresh the shared `eventDispatchThread`, which
 * `emitEvent` checks before calling the stored event handler.
 */
package elnovia.windowManagement.impl.skiko

import fleet.multiplatform.shims.ConcurrentHashMap
import fleet.preferences.fleetFlag
import fleet.reporting.fus.api.FusApi
import fleet.reporting.shared.tracing.span
import fleet.util.Os
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import java.awt.AWTEvent
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Desktop
import java.awt.EventQueue
import java.awt.FocusTraversalPolicy
import java.awt.Frame
import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.dnd.DropTarget
import java.awt.event.ComponentEvent
import java.awt.event.InputEvent
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.accessibility.Accessible
import javax.accessibility.AccessibleContext
import javax.swing.JFrame
import kotlinx.coroutines.CompletableDeferred
import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.RenderApi
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.RenderApis
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.closeAppRequest
import elnovia.windowManagement.extensions.openFilesRequest
import elnovia.windowManagement.extensions.openUrlsRequest
import elnovia.windowManagement.impl.skiko.accessibility.AccessibilityController
import elnovia.windowManagement.impl.skiko.keyboard.KeyEventProcessingState
import elnovia.windowManagement.impl.skiko.themes.OsThemeDetector
import org.jetbrains.skiko.GraphicsApi
import org.jetbrains.skiko.SkikoProperties
import sun.awt.AppContext
import sun.awt.DisplayChangedListener
import sun.awt.SunToolkit
import sun.java2d.SunGraphicsEnvironment

/**
 * The init block runs on first access to the object, before the property initializers declared
 * after it.
 */
object AwtSkikoWindowManager : WindowManager {
  init {
    span("Set skiko logger") {
      AwtSkikoWindowManagerSkikoLoggerSetup()
    }
  }

  val logger: KLogger = KLoggers.logger(AwtSkikoWindowManager::class)
  /**
   * Lazy, so the detector is only created when `addThemeListener` first registers on it.
   */
  internal val osThemeDetector: OsThemeDetector by lazy(AwtSkikoWindowManagerOsThemeDetectorLazy)
  /**
   * Holds a window whose events are never forwarded (see `targetWindowForEvent` and the identity
   * check in the AWT listener).
   */
  internal val preparedWindowReference = AtomicReference<AwtSkikoWindow?>(null)
  /**
   * Becomes true once any open-files request is emitted, so that the empty fallback request is
   * sent at most once.
   */
  private val initialOpenFilesRequestSent = AtomicReference(false)
  internal var fusApi: FusApi? = null
  internal var startupWMClass: String? = null
  internal val systemSelection: SystemSelectionImpl? by lazy(AwtSkikoWindowManagerSystemSelectionLazy)

  /**
   * Lazy, so the platform's manager is made on first use.
   */
  internal val dockMenuManager: DockMenuManager by lazy(AwtSkikoWindowManagerDockMenuManagerLazy)

  /**
   * The thread that ran the most recent EDT callback. `emitEvent` compares the current thread
   * against it.
   */
  internal var eventDispatchThread: Thread? = null

  /**
   * Each queued callback records its thread before running `f`, so `emitEvent` called from `f`
   * passes its thread check.
   */
  private inline fun invokeOnEdt(crossinline f: () -> Unit) {
    EventQueue.invokeLater {
      updateEdt()
      f()
    }
  }

  internal fun updateEdt() {
    val newEdt = Thread.currentThread()
    // Only logs, with a stack trace, when a previously recorded thread differs; the first call
    // simply records the thread.
    if (eventDispatchThread != newEdt && eventDispatchThread != null) {
      logger.info(Throwable()) { "EDT was changed: prev: $eventDispatchThread new: $newEdt" }
    }
    eventDispatchThread = newEdt
  }

  private fun setupMacosSystemProperties() {
    // Called from `init`, which the `warmup` doc says should run first, so these properties are
    // set before `warmup` loads Skiko.
    System.setProperty("skiko.rendering.macos.waitForPreviousFrameVsyncOnRedrawImmediately", waitForVsyncOnRedrawImmediately.toString())
    if (useDoubleBufferingOnMacOs) {
      System.setProperty("skiko.buffering", "DOUBLE")
    }
    System.setProperty("apple.awt.captureNextAppWinKey", "false")
    System.setProperty("sun.java.launcher", "")
  }

  @Volatile
  internal var completeOnStopApplication: CompletableFuture<Unit> = CompletableFuture()

  /**
   * This function pre-warms up AWT and Skiko.
   * Before running this function, it is advised to call [init] function.
   */
  suspend fun warmup() {
    // Forces AWT toolkit creation up front.
    span("warmup.initializeToolkit") {
      Toolkit.getDefaultToolkit()
    }

    span("warmup.loadSkiko") {
      // load Skiko
      AwtSkikoWindowManagerSkikoLoader()
    }

    // On macOS, unless the flag disables it, the EDT's QoS is raised from within the EDT itself.
    if (Os.INSTANCE.isMac && !fleetFlag("fleet.qos.disabled")) {
      invokeOnEdt {
        AwtSkikoWindowManagerEdtQosRaiser().run()
      }
    }

    val complete = CompletableDeferred<Unit>()
    // We run invokeLater once and wait for its completion
    // with the idea that this way we ensure that Toolkit is properly initialized
    // and EDT thread is ready to be run, so that when we return,
    // our AWT-based implementation is fully ready to run.
    invokeOnEdt {
      // We only want the invokeLater itself, so after it's run, we complete.
      AwtSkikoWindowManagerEdtWarmup(complete).run()
    }
    complete.await()
  }

  fun init(
    libraryPath: String,
    fusApi: FusApi,
    startupWMClass: String,
  ) {
    // Set before Skiko is loaded in `warmup`.
    System.setProperty("skiko.library.path", libraryPath)
    setupMacosSystemProperties()
    this.fusApi = fusApi
    this.startupWMClass = startupWMClass
  }

  // Windows
  internal val nextWindowId = AtomicLong(0)
  /**
   * Both maps index the same windows: by id for commands such as drag and drop, and by frame for
   * AWT event routing.
   */
  internal val windowsById = ConcurrentHashMap<Long, AwtSkikoWindow>()
  internal val windowsByJFrame = ConcurrentHashMap<JFrame, AwtSkikoWindow>()

  internal val nextCookie = AtomicLong()
  internal val menuCallbacks = ConcurrentHashMap<Long, () -> Unit>()

  /**
   * Walks from the event's component to its parent frame and returns the registered window. It
   * returns null when there is no registered window, logging separately when the frame belongs to
   * the prepared window.
   */
  internal fun ComponentEvent.targetWindowForEvent(): AwtSkikoWindow? {
    val view = component
    val parrentJFrame = parentWindow(view)
    parrentJFrame?.let {
      val window = windowsByJFrame[it]
      if (window != null)
        return window
    }
    if (preparedWindowReference.get()?.jFrame == parrentJFrame) {
      logger.debug { "Event for WarmupWindow was ignored: $this" }
    }
    else {
      logger.debug { "AwtSkikoWindow not found for [$parrentJFrame] handling event [$this]" }
    }
    return null
  }

  /**
   * Stays null until a handler is installed; until then `emitEvent` fails and returns Unhandled.
   */
  internal val eventHandlerReference = AtomicReference<((evt: Event<*>) -> EventHandlerResult)?>(null)
  private val isSubscribedToAwtEvents = AtomicBoolean(false)

  internal fun setupEventListeners() {
    // The compare-and-set makes repeated calls a no-op. The references below hold the listener's
    // private state and are only changed inside the listener.
    if (isSubscribedToAwtEvents.compareAndSet(false, true)) {
      // Mouse buttons that are currently pressed
      val pressedMouseButtons = AtomicReference<Set<MouseButton>?>(emptySet())

      // We need to keep track of captured input event so that we can mark it as processed in case we handle it.
      val keyEventProcessingState = AtomicReference<KeyEventProcessingState?>(KeyEventProcessingState())

      // [UnhandledEventDetectionState] is used to trigger a beep if an event is not processed.
      val unhandledEventDetectionState = AtomicReference<UnhandledEventDetectionState?>(UnhandledEventDetectionState())

      span("setOsHandlers") {
        setOsHandlers()
      }

      span("addDisplayChangeListener") {
        addDisplayChangeListener()
      }

      span("addThemeListener") {
        addThemeListener()
      }

      // Because the listener is registered with mask -1, it sees every AWT event, and each one
      // refreshes the recorded EDT.
      val awtEventListener: (AWTEvent) -> Unit = AwtSkikoWindowManagerAwtEventListener(pressedMouseButtons, keyEventProcessingState, unhandledEventDetectionState)

      // Subscribe to awt events
      Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, -1)
    }
  }

  internal val scheduledOnUIThread = AtomicLong(0)

  /**
   * Lazy flag reads; both are first evaluated in `setupMacosSystemProperties` during `init`.
   */
  private val waitForVsyncOnRedrawImmediately by lazy { fleetFlag("vsyncWait") }

  private val useDoubleBufferingOnMacOs by lazy { fleetFlag("doublebuffer") }

  internal var menu: ApplicationMenu? = null
  internal var dockIconPath: String? = null
  internal var dockBadge: String? = null
  internal var dockProgress: Double? = null

  internal var useKeyCodesFromModifierLayers = false

  /**
   * Defaults to always beeping; replaced via the `ShouldBeepForUnhandledEvent` property.
   */
  internal var shouldBeepForUnhandledEvent: (Event<out WindowEvent>) -> Boolean = AwtSkikoWindowManagerBeepForEveryUnhandledEvent

  /**
   * Keyed quit vetoes. Every handler must return true for quit to proceed, and evaluation stops at
   * the first false.
   */
  internal val quitHandlers = ConcurrentHashMap<String, () -> Boolean>()
  /**
   * Built lazily on first get, set, or subscribe.
   */
  internal val propertyHolder: FleetUtilPropertyHolder<WindowManager> by lazy(AwtSkikoWindowManagerPropertyHolderLazy)

  private val commandExecutor: FleetUtilCommandExecutor<WindowManager> by lazy(AwtSkikoWindowManagerCommandExecutorLazy)

  /**
   * Pure delegation; the value is whatever the holder returns, including null for unknown keys.
   */
  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, WindowManager>): ValueType? {
    return propertyHolder.get(propertyKey)
  }

  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, WindowManager>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, PropertyHolder.Subscription>? {
    return propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)
  }

  override fun <ValueType : Any> set(
    propertyKey: PropertyHolder.WritablePropertyKey<ValueType, WindowManager>,
    value: ValueType,
  ): Result<Unit> {
    return propertyHolder.set(propertyKey, value)
  }

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, WindowManager>,
    argument: ParameterType,
  ): Result<ReturnType> {
    return commandExecutor.execute(command, argument)
  }

  /**
   * A missing handler, a wrong thread, or a throwing handler is logged and turned into Unhandled
   * instead of propagating.
   */
  internal fun emitEvent(event: Event<*>): EventHandlerResult =
    runCatching {
      val handler = eventHandlerReference.get() ?: throw IllegalArgumentException(
        "Cannot emit events before the event loop was started. Call runEventLoop(handler) on the main thread to solve this.")
      // Once an EDT has been recorded, the current thread must be that exact thread; before that,
      // `EventQueue.isDispatchThread()` is the check.
      if (eventDispatchThread != null) {
        Thread.currentThread().let {
          require(it == eventDispatchThread) {
            "This function must be called on EDT. Actual thread: $it, EDT: $eventDispatchThread"
          }
        }
      }
      else {
        require(EventQueue.isDispatchThread()) {
          "This function must be called on EDT. Actual thread: ${Thread.currentThread()}"
        }
      }
      handler(event)
    }.getOrElse {
      logger.error(it) { "Failed to emit event" }
      EventHandlerResult.Unhandled
    }

  internal fun setupDndHandler(windowId: Long, window: Frame) {
    // The `DropTarget` constructor attaches itself to the frame; the listener is bound to
    // `windowId`.
    DropTarget(window, AwtSkikoWindowManagerFileDropListener(windowId))
  }

  internal fun setOsHandlers() {
    when (Os.INSTANCE.type) {
      Os.Type.MacOS -> {
        try {
          val desktop = Desktop.getDesktop()

          // macOS delivers these through `Desktop` handlers on the EDT; each records the thread
          // before emitting.
          desktop.setOpenURIHandler { event ->
            require(EventQueue.isDispatchThread())
            updateEdt()
            logger.info { "Processing open url event: ${event.uri}" }
            emitEvent(openUrlsRequest(listOf(event.uri.toString())))
          }
          desktop.setOpenFileHandler { event ->
            require(EventQueue.isDispatchThread())
            updateEdt()
            val filesToOpen = event.files.map { it.absolutePath }
            logger.info { "Processing open file events with files: $filesToOpen" }
            // Set before emitting, so that the deferred fallback below sees true and sends
            // nothing.
            initialOpenFilesRequestSent.set(true)
            emitEvent(openFilesRequest(filesToOpen))
          }

          // we check the initial status of the flag from edt. if the flag was not set, we send empty openFilesRequest
          SunToolkit.invokeLaterOnAppContext(AppContext.getAppContext(), Runnable {
            updateEdt()
            if (initialOpenFilesRequestSent.compareAndSet(false, true)) {
              logger.info { "initialOpenFilesRequest hasn't been set, use empty value" }
              emitEvent(openFilesRequest(emptyList()))
            }
          })
          desktop.setQuitHandler { _, response ->
            invokeOnEdt {
              try {
                logger.info { "Running macOS quit event handler. Fleet will quit if all handlers agree, otherwise you may have to issue quit command from the app menu again." }
                val allHandlersAgree = quitHandlers.values.all { it() }
                if (allHandlersAgree) {
                  val consumedByFleet = emitEvent(closeAppRequest())
                  // Quit proceeds only if the emitted close request was handled; an Unhandled
                  // result leaves the quit pending.
                  if (consumedByFleet != EventHandlerResult.Unhandled) {
                    response.performQuit()
                  }
                }
              }
              catch (e: Throwable) {
                logger.error(e) { "Failed to run macOS quit event handler" }
              }
            }
          }
        } catch (t: UnsupportedOperationException) {
          logger.info(t)
        }
      }
      else -> {
        // On other platforms there are no OS open-file events here, so the empty request is sent
        // once, right away, through the EDT.
        if (initialOpenFilesRequestSent.compareAndSet(false, true)) {
          logger.info { "initialOpenFilesRequest hasn't been set, use empty value" }
          invokeOnEdt {
            emitEvent(openFilesRequest(emptyList()))
          }
        }
      }
    }
  }

  private lateinit var displayChangeListener: DisplayChangedListener

  internal fun addDisplayChangeListener() {
    // The listener API exists only on the `sun.java2d` implementation; any other environment gives
    // null.
    val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment
    if (graphicsEnvironment == null) {
      logger.warn { "Display change listener not supported" }
    }
    // The listener is created and stored even when it cannot be registered.
    displayChangeListener = AwtSkikoWindowManagerDisplayChangeListener()
    graphicsEnvironment?.addDisplayChangedListener(displayChangeListener)
  }

  internal fun addThemeListener() {
    osThemeDetector.registerListener { isDark ->
      invokeOnEdt {
        AwtSkikoWindowManagerThemeChangeEmitter(isDark).run()
      }
    }
  }
}

internal fun accessibleFactory(getAccessibilityRoot: () -> AccessibilityNode?): (Component) -> Accessible {
  return { component: Component ->
    object : Accessible {
      private val cache = ConcurrentHashMap<Int, elnovia.windowManagement.impl.skiko.accessibility.Accessible>()

      override fun getAccessibleContext(): AccessibleContext? {
        val rootAccessible = getAccessibilityRoot()?.let { root ->
          val controller = AccessibilityController(cache) { component.locationOnScreen }
          controller.getAccessible(root)
        }
        rootAccessible?.accessibleContext?.accessibleParent = component.parent as Accessible
        return rootAccessible?.accessibleContext
      }
    }
  }
}

internal fun chooseGraphicsApi(preferredRenderingApi: RenderApi): GraphicsApi =
  when (preferredRenderingApi) {
    RenderApis.default ->
      SkikoProperties.renderApi
    RenderApis.software ->
      if (Os.INSTANCE.isMac) GraphicsApi.SOFTWARE_COMPAT else GraphicsApi.SOFTWARE_FAST
    RenderApis.openGL ->
      GraphicsApi.OPENGL
    RenderApis.direct3D ->
      GraphicsApi.DIRECT3D
    RenderApis.vulkan ->
      GraphicsApi.VULKAN
    RenderApis.metal ->
      GraphicsApi.METAL
    else ->
      throw Error("Unknown RenderApi: $preferredRenderingApi")
  }

internal val emptyCursor: Cursor by lazy(AwtSkikoWindowManagerEmptyCursorLazy)

// X11 window managers take the window class from the XToolkit's application class name
internal fun updateFrameClass(applicationName: String) {
  if (!Os.INSTANCE.isLinux) {
    return
  }
  try {
    val toolkit = Toolkit.getDefaultToolkit()
    if ("sun.awt.X11.XToolkit" == toolkit.javaClass.name) {
      val awtAppClassNameField = toolkit.javaClass.getDeclaredField("awtAppClassName")
      awtAppClassNameField.isAccessible = true
      awtAppClassNameField.set(toolkit, applicationName)
    }
  } catch (ignore: Exception) {
    if (AwtSkikoWindowManager.logger.isWarnEnabled) {
      AwtSkikoWindowManager.logger.warn("Failed to set `awtAppClassName`")
    }
  }
}

internal val fleetHeaderHeight: Float? by lazy {
  if (Os.INSTANCE.isMac || Os.INSTANCE.isWindows) 32.0f else null
}
@JvmField
internal val fleetWindowSize = Size(1280f, 800f)

internal fun JFrame.lockFocus(component: Component) {
  focusTraversalPolicy = object : FocusTraversalPolicy() {
    override fun getComponentAfter(c: Container?, comp: Component?): Component? = null

    override fun getComponentBefore(c: Container?, comp: Component?): Component? = null

    override fun getFirstComponent(c: Container?): Component? = component

    override fun getLastComponent(c: Container?): Component? = component

    override fun getDefaultComponent(c: Container?): Component? = component
  }
  isFocusCycleRoot = true
  component.focusTraversalKeysEnabled = false
}
