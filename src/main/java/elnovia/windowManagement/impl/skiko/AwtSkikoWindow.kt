/*
 * A window of AwtSkikoWindowManager: a JFrame whose content is a SkiaLayerWrapper. Its properties
 * and commands are the AwtSkikoWindow*Getter, *Setter and *Command closures. Painting records
 * onto latestCanvas, a canvas of pictureRecorder; the layer's render delegate turns what was
 * recorded into latestPicture and draws that on screen whenever the layer renders a frame.
 */
package elnovia.windowManagement.impl.skiko

import com.jetbrains.JBR
import com.jetbrains.WindowDecorations
import fleet.reporting.fus.api.FusApi
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Cursor
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JFrame
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.Cursor as WindowManagementCursor
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.RenderApi
import elnovia.windowManagement.api.Theme
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.Themes
import elnovia.windowManagement.extensions.WindowCommands
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.default
import elnovia.windowManagement.extensions.implement
import org.jetbrains.skia.Canvas
import org.jetbrains.skia.Color
import org.jetbrains.skia.Picture
import org.jetbrains.skia.PictureRecorder
import org.jetbrains.skia.Rect
import org.jetbrains.skiko.SkiaLayerAnalytics
import org.jetbrains.skiko.SkikoRenderDelegate

/**
 * A Window backed by a Swing JFrame whose content is the Skia layer; get, set and subscribe go
 * through propertyHolder and execute goes through commandExecutor, both built from closures over
 * this instance, while paint results reach the screen through the render delegate set in init.
 */
class AwtSkikoWindow(
  override val windowId: Long,
  val emitEvent: (Event<*>) -> EventHandlerResult,
  val preferredRenderingApi: RenderApi,
  @Suppress("unused") private val fusApi: FusApi?,
) : Window {
  /**
   * The lambda handed to accessibleFactory reads this field each time it runs, so it sees the
   * value current at that moment rather than at construction.
   */
  var accessibilityRoot: AccessibilityNode? = null

  /**
   * Must stay declared above jFrame, because jFrame's initializer adds this layer to the content
   * pane and property initializers run in declaration order.
   */
  internal val layer = SkiaLayerWrapper(
    windowId,
    accessibleFactory { accessibilityRoot },
    SkiaLayerAnalytics.Empty,
    chooseGraphicsApi(preferredRenderingApi),
    pixelGeometry(),
  )

  val jFrame: JFrame = JFrame().apply {
    // Closing the frame neither hides nor disposes it; the close button only yields a
    // WINDOW_CLOSING event, which decodeWindowEvent turns into a CloseRequest.
    defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
    contentPane.add(layer, BorderLayout.CENTER)
    lockFocus(layer.canvas)
  }

  var fullScreen: Boolean by FullScreenDelegate(this)
  /**
   * When true, latestCanvas returns null, the render delegate returns before drawing, and the
   * content size getter no longer validates the frame.
   */
  var isDestroyed = false
  var icons: List<ByteArray> = emptyList()
  var focusTimestamp: Long = 0
  var ownerId: PropertyPresence<String> = PropertyPresence.Absent
  var decorated = true
  var customTitleBar: WindowDecorations.CustomTitleBar? = null
  /**
   * Every assignment, even of an equal theme, is forwarded to the frame through
   * JdkEx.setWindowTheme, and the field is written before that call.
   */
  var theme: Theme = Themes.light
    set(value) {
      field = value
      JdkEx.setWindowTheme(jFrame, value)
    }
  var latestCursor: WindowManagementCursor = WindowManagementCursor.default
  var latestAWTCursor: Cursor = Cursor.getDefaultCursor()
  var onDestroy: () -> Unit = {}

  /**
   * Synchronizing on this recorder guards recordingCanvas, hasNewDrawing and latestPicture, which
   * both latestCanvas and the render delegate read and write.
   */
  internal val pictureRecorder = PictureRecorder()
  /**
   * Non-null while a recording is open; one recording collects every paint made between two
   * rendered frames.
   */
  private var recordingCanvas: Canvas? = null
  /**
   * Set on each latestCanvas read; only when it is true does the next frame close the recording
   * into a new picture.
   */
  private var hasNewDrawing = false

  /** The picture of what was painted up to the last rendered frame. */
  var latestPicture: Picture? = null
    /**
     * Only the render delegate replaces it, and it closes the previous picture when doing so.
     */
    private set

  /** The canvas that paint draws on; what is drawn is shown from the next rendered frame on. */
  val latestCanvas: Canvas?
    get() = synchronized(pictureRecorder) {
      // After destruction no recording is opened, so painting code gets null and draws nothing.
      if (isDestroyed) return null
      // Set even when an open canvas is reused, so the next frame always picks up what was drawn
      // since the last one.
      hasNewDrawing = true
      // The first read after a frame begins a recording bounded to 16384 by 16384; later reads
      // before the next frame return that same canvas.
      recordingCanvas ?: pictureRecorder.beginRecording(Rect.makeWH(16384f, 16384f)).also { recordingCanvas = it }
    }

  /**
   * Null until the custom title bar warning has been logged, then true; updateCustomTitleBar uses
   * getAndSet on it so the warning appears at most once per window.
   */
  private val customDecorationWarningLogged = AtomicReference<Boolean?>(null)
  /**
   * Handed to the start-drag command as its own once-only warning flag.
   */
  private val windowMoveWarningLogged = AtomicReference<Boolean?>(null)
  /**
   * The user's home directory, read once at construction and handed to both file dialog commands
   * as their starting directory.
   */
  private val defaultFileDialogDirectory: String = System.getProperty("user.home")
  /**
   * AwtSkikoWindowScreenLazy computes the screen only when first asked, and lazy then returns that
   * same value for the rest of this window's life.
   */
  private val screenDelegate = lazy(AwtSkikoWindowScreenLazy(this))

  init {
    // Runs for each frame the layer renders: under the lock it turns a pending recording into
    // latestPicture, then outside the lock it clears the surface and replays that picture.
    layer.renderDelegate = object : SkikoRenderDelegate {
      override fun onRender(canvas: Canvas, width: Int, height: Int, nanoTime: Long) {
        val picture = synchronized(pictureRecorder) {
          // synchronized is inline, so this return leaves onRender itself, skipping the clear and
          // draw for a destroyed window.
          if (isDestroyed) return
          // With no new paint since the last frame the previous picture is replayed, so the window
          // keeps showing its last content instead of going blank.
          if (hasNewDrawing && recordingCanvas != null) {
            latestPicture?.close()
            latestPicture = pictureRecorder.finishRecordingAsPicture()
            // Clearing the canvas makes the next latestCanvas read open a fresh recording.
            recordingCanvas = null
            hasNewDrawing = false
          }
          latestPicture
        }
        // OR with Color.BLACK forces full alpha, so a background of 0x00336699 clears the surface
        // to 0xFF336699.
        canvas.clear(jFrame.background.rgb or Color.BLACK)
        if (picture != null) {
          // save and restore keep the scale below from affecting anything drawn after the picture.
          canvas.save()
          // The picture is replayed at contentScale, so at a scale of 2 a rectangle recorded 100
          // wide is drawn 200 pixels wide.
          canvas.scale(layer.contentScale, layer.contentScale)
          canvas.drawPicture(picture)
          canvas.restore()
        }
      }
    }
  }

  /**
   * Maps each window property key to closures over this window; keys given only a getter, such as
   * focused, screen and devicePixelRatio, have no setter here.
   */
  private val propertyHolder = FleetUtilPropertyHolder<Window> {
    implement(WindowPropertyKeys.title, AwtSkikoWindowTitleGetter(this@AwtSkikoWindow), AwtSkikoWindowTitleSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.size, AwtSkikoWindowSizeGetter(this@AwtSkikoWindow), AwtSkikoWindowSizeSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.contentSize, AwtSkikoWindowContentSizeGetter(this@AwtSkikoWindow), AwtSkikoWindowContentSizeSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.minimumSize, AwtSkikoWindowMinimumSizeGetter(this@AwtSkikoWindow), AwtSkikoWindowMinimumSizeSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.maximumSize, AwtSkikoWindowMaximumSizeGetter(this@AwtSkikoWindow), AwtSkikoWindowMaximumSizeSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.position, AwtSkikoWindowPositionGetter(this@AwtSkikoWindow), AwtSkikoWindowPositionSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.contentPosition, AwtSkikoWindowContentPositionGetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.screenRelativeContentPosition, AwtSkikoWindowScreenRelativeContentPositionGetter(this@AwtSkikoWindow))
    // Gets the lazy delegate rather than this window, so the screen is computed on the first read
    // only.
    implement(WindowPropertyKeys.screen, AwtSkikoWindowScreenGetter(screenDelegate))
    implement(WindowPropertyKeys.icons, AwtSkikoWindowIconsGetter(this@AwtSkikoWindow), AwtSkikoWindowIconsSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.backgroundColor, AwtSkikoWindowBackgroundColorGetter(this@AwtSkikoWindow), AwtSkikoWindowBackgroundColorSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.devicePixelRatio, AwtSkikoWindowDevicePixelRatioGetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.visible, AwtSkikoWindowVisibleGetter(this@AwtSkikoWindow), AwtSkikoWindowVisibleSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.resizable, AwtSkikoWindowResizableGetter(this@AwtSkikoWindow), AwtSkikoWindowResizableSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.fullScreen, AwtSkikoWindowFullScreenGetter(this@AwtSkikoWindow), AwtSkikoWindowFullScreenSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.minimized, AwtSkikoWindowMinimizedGetter(this@AwtSkikoWindow), AwtSkikoWindowMinimizedSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.maximized, AwtSkikoWindowMaximizedGetter(this@AwtSkikoWindow), AwtSkikoWindowMaximizedSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.focused, AwtSkikoWindowFocusedGetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.focusTimestamp, AwtSkikoWindowFocusTimestampGetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.ownerId, AwtSkikoWindowOwnerIdGetter(this@AwtSkikoWindow), AwtSkikoWindowOwnerIdSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.alwaysInFront, AwtSkikoWindowAlwaysInFrontGetter(this@AwtSkikoWindow), AwtSkikoWindowAlwaysInFrontSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.decorated, AwtSkikoWindowDecoratedGetter(this@AwtSkikoWindow), AwtSkikoWindowDecoratedSetter(this@AwtSkikoWindow))
    // The setter also receives the once-only warning flag for runtimes without custom title bars.
    implement(WindowPropertyKeys.customTitleBarHeight, AwtSkikoWindowCustomTitleBarHeightGetter(this@AwtSkikoWindow),
              AwtSkikoWindowCustomTitleBarHeightSetter(customDecorationWarningLogged, this@AwtSkikoWindow))
    implement(WindowPropertyKeys.customTitleBarInsets, AwtSkikoWindowCustomTitleBarInsetsGetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.theme, AwtSkikoWindowThemeGetter(this@AwtSkikoWindow), AwtSkikoWindowThemeSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.cursor, AwtSkikoWindowCursorGetter(this@AwtSkikoWindow), AwtSkikoWindowCursorSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.cursorVisible, AwtSkikoWindowCursorVisibleGetter(this@AwtSkikoWindow), AwtSkikoWindowCursorVisibleSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.activeTextInput, AwtSkikoWindowActiveTextInputGetter(this@AwtSkikoWindow), AwtSkikoWindowActiveTextInputSetter(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.accessibilityRoot, AwtSkikoWindowAccessibilityRootGetter(this@AwtSkikoWindow), AwtSkikoWindowAccessibilityRootSetter(this@AwtSkikoWindow))
  }

  /**
   * Maps each window command to a closure over this window; both file dialogs start in
   * defaultFileDialogDirectory.
   */
  private val commandExecutor = FleetUtilCommandExecutor<Window> {
    implement(WindowCommands.paint, AwtSkikoWindowPaintCommand(this@AwtSkikoWindow))
    implement(WindowCommands.requestRedraw, AwtSkikoWindowRequestRedrawCommand(this@AwtSkikoWindow))
    implement(WindowCommands.close, AwtSkikoWindowCloseCommand(this@AwtSkikoWindow))
    implement(WindowCommands.destroy, AwtSkikoWindowDestroyCommand(this@AwtSkikoWindow))
    implement(WindowCommands.requestFocus, AwtSkikoWindowRequestFocusCommand(this@AwtSkikoWindow))
    implement(WindowCommands.toFront, AwtSkikoWindowToFrontCommand(this@AwtSkikoWindow))
    implement(WindowCommands.screenshot, AwtSkikoWindowScreenshotCommand(this@AwtSkikoWindow))
    implement(WindowCommands.getLatestPicture, AwtSkikoWindowGetLatestPictureCommand(this@AwtSkikoWindow))
    implement(WindowCommands.getCurrentRenderInfo, AwtSkikoWindowGetCurrentRenderInfoCommand(this@AwtSkikoWindow))
    implement(WindowCommands.openFileDialog, AwtSkikoWindowOpenFileDialogCommand(this@AwtSkikoWindow, defaultFileDialogDirectory))
    implement(WindowCommands.saveFileDialog, AwtSkikoWindowSaveFileDialogCommand(this@AwtSkikoWindow, defaultFileDialogDirectory))
    implement(WindowCommands.startWindowDrag, AwtSkikoWindowStartWindowDragCommand(windowMoveWarningLogged, this@AwtSkikoWindow))
    implement(WindowCommands.forceHitTest, AwtSkikoWindowForceHitTestCommand(this@AwtSkikoWindow))
  }

  /** Re-reads the property for its subscribers after the frame changed it. */
  fun invalidate(propertyKey: PropertyKey<*, Window>) = propertyHolder.invalidate(propertyKey)

  /**
   * Gives the window the current application menu, then applies the properties it was created
   * with, `visible` last, since a shown frame can no longer change some of them (its decoration).
   */
  fun applyProperties(properties: BoundedOpenPropertyMap<Window, Any>) {
    // Reads AwtSkikoWindowManager's menu and menuCallbacks as they stand at this call.
    updateAppMenu(jFrame, AwtSkikoWindowManager.menuCallbacks, AwtSkikoWindowManager.menu)
    setAll(MutableBoundedOpenPropertyMap<Window, Any>().apply {
      // sortedBy on a Boolean puts false first and is stable, so the other keys keep their order
      // and visible goes last: {visible, title, size} is put as {title, size, visible}.
      properties.toMap().entries.sortedBy { it.key == WindowPropertyKeys.visible }.forEach { (key, value) -> put(key, value) }
    })
  }

  /**
   * Builds one line with the frame's bounds, insets, screen bounds and extendedState for logging;
   * the screen part prints null when the frame has no graphics configuration.
   */
  fun debugInfoOnWindowPositioning(): String =
    "windowId: $windowId bounds: ${jFrame.bounds} insets: ${jFrame.insets} " +
    "screen: ${jFrame.graphicsConfiguration?.bounds} extendedState: ${jFrame.extendedState}"

  /**
   * This and the three overrides below forward unchanged to propertyHolder or commandExecutor,
   * which hold the per-key closures listed above.
   */
  override fun <ValueType> get(propertyKey: PropertyKey<ValueType, Window>): ValueType? = propertyHolder[propertyKey]

  override fun <ValueType> subscribeToProperty(
    propertyKey: PropertyKey<ValueType, Window>,
    handleUpdatedValue: (ValueType) -> Unit,
  ): Pair<ValueType, PropertyHolder.Subscription>? = propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)

  override fun <ValueType : Any> set(
    propertyKey: PropertyHolder.WritablePropertyKey<ValueType, Window>,
    value: ValueType,
  ): Result<Unit> = propertyHolder.set(propertyKey, value)

  override fun <ParameterType, ReturnType> execute(
    command: CommandExecutor.Command<ParameterType, ReturnType, Window>,
    argument: ParameterType,
  ): Result<ReturnType> = commandExecutor.execute(command, argument)
}

/**
 * Gives the window a custom title bar of the given height, or removes it for null. Only JBR has
 * custom title bars; elsewhere the request is logged once and ignored.
 */
internal fun updateCustomTitleBar(customDecorationWarningLogged: AtomicReference<Boolean?>, owner: AwtSkikoWindow, height: Float?) {
  // Without JBR decoration support the frame is left as it is and owner.customTitleBar is not
  // updated.
  if (!JBR.isWindowDecorationsSupported()) {
    // getAndSet(true) returns null only on its first call, so only the first non-null height logs;
    // a null height, meaning removal, never logs.
    if (height != null && customDecorationWarningLogged.getAndSet(true) != true) {
      AwtSkikoWindowManager.logger.warn { "Custom title bars are not supported by this Java runtime" }
    }
    return
  }
  val decorations = JBR.getWindowDecorations()
  // A height of 32f creates a bar whose height is 32f; a null height skips creation, so null is
  // passed on.
  val titleBar = height?.let { decorations.createCustomTitleBar().apply { this.height = it } }
  decorations.setCustomTitleBar(owner.jFrame, titleBar)
  // Stored only after the frame accepted the bar, so the owner holds the bar that was last
  // applied.
  owner.customTitleBar = titleBar
}

/** The frame of the component, or the component itself when it is a frame. */
internal fun parentWindow(component: Component?): JFrame? =
  component as? JFrame ?: SwingUtilities.getAncestorOfClass(JFrame::class.java, component) as? JFrame
