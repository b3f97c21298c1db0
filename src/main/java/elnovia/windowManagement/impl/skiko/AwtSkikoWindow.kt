/*
 * A window of AwtSkikoWindowManager: a JFrame whose content is a SkiaLayerWrapper. Its properties
 * and commands are the AwtSkikoWindowPropertyHolderClosure1x* and
 * AwtSkikoWindowCommandExecutorClosure1x* closures. Painting records onto latestCanvas, a canvas of
 * pictureRecorder; the layer's render delegate turns what was recorded into latestPicture and
 * draws that on screen whenever the layer renders a frame.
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

class AwtSkikoWindow(
  override val windowId: Long,
  val emitEvent: (Event<*>) -> EventHandlerResult,
  val preferredRenderingApi: RenderApi,
  @Suppress("unused") private val fusApi: FusApi?,
) : Window {
  var accessibilityRoot: AccessibilityNode? = null

  internal val layer = SkiaLayerWrapper(
    windowId,
    accessibleFactory { accessibilityRoot },
    SkiaLayerAnalytics.Empty,
    chooseGraphicsApi(preferredRenderingApi),
    pixelGeometry(),
  )

  val jFrame: JFrame = JFrame().apply {
    defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
    contentPane.add(layer, BorderLayout.CENTER)
    lockFocus(layer.canvas)
  }

  var fullScreen: Boolean by FullScreenDelegate(this)
  var isDestroyed = false
  var icons: List<ByteArray> = emptyList()
  var focusTimestamp: Long = 0
  var ownerId: PropertyPresence<String> = PropertyPresence.Absent
  var decorated = true
  var customTitleBar: WindowDecorations.CustomTitleBar? = null
  var theme: Theme = Themes.light
    set(value) {
      field = value
      JdkEx.setWindowTheme(jFrame, value)
    }
  var latestCursor: WindowManagementCursor = WindowManagementCursor.default
  var latestAWTCursor: Cursor = Cursor.getDefaultCursor()
  var onDestroy: () -> Unit = {}

  internal val pictureRecorder = PictureRecorder()
  private var recordingCanvas: Canvas? = null
  private var hasNewDrawing = false

  /** The picture of what was painted up to the last rendered frame. */
  var latestPicture: Picture? = null
    private set

  /** The canvas that paint draws on; what is drawn is shown from the next rendered frame on. */
  val latestCanvas: Canvas?
    get() = synchronized(pictureRecorder) {
      if (isDestroyed) return null
      hasNewDrawing = true
      recordingCanvas ?: pictureRecorder.beginRecording(Rect.makeWH(16384f, 16384f)).also { recordingCanvas = it }
    }

  private val customDecorationWarningLogged = AtomicReference<Boolean?>(null)
  private val windowMoveWarningLogged = AtomicReference<Boolean?>(null)
  private val defaultFileDialogDirectory: String = System.getProperty("user.home")
  private val screenDelegate = lazy(AwtSkikoWindowPropertyHolderScreenClosure1x2(this))

  init {
    layer.renderDelegate = object : SkikoRenderDelegate {
      override fun onRender(canvas: Canvas, width: Int, height: Int, nanoTime: Long) {
        val picture = synchronized(pictureRecorder) {
          if (isDestroyed) return
          if (hasNewDrawing && recordingCanvas != null) {
            latestPicture?.close()
            latestPicture = pictureRecorder.finishRecordingAsPicture()
            recordingCanvas = null
            hasNewDrawing = false
          }
          latestPicture
        }
        canvas.clear(jFrame.background.rgb or Color.BLACK)
        if (picture != null) {
          canvas.save()
          canvas.scale(layer.contentScale, layer.contentScale)
          canvas.drawPicture(picture)
          canvas.restore()
        }
      }
    }
  }

  private val propertyHolder = FleetUtilPropertyHolder<Window> {
    implement(WindowPropertyKeys.title, AwtSkikoWindowPropertyHolderClosure1x1(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x2(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.size, AwtSkikoWindowPropertyHolderClosure1x3(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x4(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.contentSize, AwtSkikoWindowPropertyHolderClosure1x5(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x6(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.minimumSize, AwtSkikoWindowPropertyHolderClosure1x7(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x8(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.maximumSize, AwtSkikoWindowPropertyHolderClosure1x9(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x10(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.position, AwtSkikoWindowPropertyHolderClosure1x11(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x12(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.contentPosition, AwtSkikoWindowPropertyHolderClosure1x13(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.screenRelativeContentPosition, AwtSkikoWindowPropertyHolderClosure1x14(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.screen, AwtSkikoWindowPropertyHolderClosure1x15(screenDelegate))
    implement(WindowPropertyKeys.icons, AwtSkikoWindowPropertyHolderClosure1x16(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x17(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.backgroundColor, AwtSkikoWindowPropertyHolderClosure1x18(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x19(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.devicePixelRatio, AwtSkikoWindowPropertyHolderClosure1x20(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.visible, AwtSkikoWindowPropertyHolderClosure1x21(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x22(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.resizable, AwtSkikoWindowPropertyHolderClosure1x23(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x24(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.fullScreen, AwtSkikoWindowPropertyHolderClosure1x25(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x26(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.minimized, AwtSkikoWindowPropertyHolderClosure1x27(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x28(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.maximized, AwtSkikoWindowPropertyHolderClosure1x29(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x30(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.focused, AwtSkikoWindowPropertyHolderClosure1x31(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.focusTimestamp, AwtSkikoWindowPropertyHolderClosure1x32(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.ownerId, AwtSkikoWindowPropertyHolderClosure1x33(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x34(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.alwaysInFront, AwtSkikoWindowPropertyHolderClosure1x35(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x36(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.decorated, AwtSkikoWindowPropertyHolderClosure1x37(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x38(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.customTitleBarHeight, AwtSkikoWindowPropertyHolderClosure1x39(this@AwtSkikoWindow),
              AwtSkikoWindowPropertyHolderClosure1x40(customDecorationWarningLogged, this@AwtSkikoWindow))
    implement(WindowPropertyKeys.customTitleBarInsets, AwtSkikoWindowPropertyHolderClosure1x41(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.theme, AwtSkikoWindowPropertyHolderClosure1x42(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x43(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.cursor, AwtSkikoWindowPropertyHolderClosure1x44(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x45(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.cursorVisible, AwtSkikoWindowPropertyHolderClosure1x46(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x47(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.activeTextInput, AwtSkikoWindowPropertyHolderClosure1x48(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x49(this@AwtSkikoWindow))
    implement(WindowPropertyKeys.accessibilityRoot, AwtSkikoWindowPropertyHolderClosure1x50(this@AwtSkikoWindow), AwtSkikoWindowPropertyHolderClosure1x51(this@AwtSkikoWindow))
  }

  private val commandExecutor = FleetUtilCommandExecutor<Window> {
    implement(WindowCommands.paint, AwtSkikoWindowCommandExecutorClosure1x1(this@AwtSkikoWindow))
    implement(WindowCommands.requestRedraw, AwtSkikoWindowCommandExecutorClosure1x2(this@AwtSkikoWindow))
    implement(WindowCommands.close, AwtSkikoWindowCommandExecutorClosure1x3(this@AwtSkikoWindow))
    implement(WindowCommands.destroy, AwtSkikoWindowCommandExecutorClosure1x4(this@AwtSkikoWindow))
    implement(WindowCommands.requestFocus, AwtSkikoWindowCommandExecutorClosure1x5(this@AwtSkikoWindow))
    implement(WindowCommands.toFront, AwtSkikoWindowCommandExecutorClosure1x6(this@AwtSkikoWindow))
    implement(WindowCommands.screenshot, AwtSkikoWindowCommandExecutorClosure1x7(this@AwtSkikoWindow))
    implement(WindowCommands.getLatestPicture, AwtSkikoWindowCommandExecutorClosure1x8(this@AwtSkikoWindow))
    implement(WindowCommands.getCurrentRenderInfo, AwtSkikoWindowCommandExecutorClosure1x9(this@AwtSkikoWindow))
    implement(WindowCommands.openFileDialog, AwtSkikoWindowCommandExecutorClosure1x10(this@AwtSkikoWindow, defaultFileDialogDirectory))
    implement(WindowCommands.saveFileDialog, AwtSkikoWindowCommandExecutorClosure1x11(this@AwtSkikoWindow, defaultFileDialogDirectory))
    implement(WindowCommands.startWindowDrag, AwtSkikoWindowCommandExecutorClosure1x12(windowMoveWarningLogged, this@AwtSkikoWindow))
    implement(WindowCommands.forceHitTest, AwtSkikoWindowCommandExecutorClosure1x13(this@AwtSkikoWindow))
  }

  /** Re-reads the property for its subscribers after the frame changed it. */
  fun invalidate(propertyKey: PropertyKey<*, Window>) = propertyHolder.invalidate(propertyKey)

  /**
   * Gives the window the current application menu, then applies the properties it was created
   * with, `visible` last, since a shown frame can no longer change some of them (its decoration).
   */
  fun applyProperties(properties: BoundedOpenPropertyMap<Window, Any>) {
    updateAppMenu(jFrame, AwtSkikoWindowManager.menuCallbacks, AwtSkikoWindowManager.menu)
    setAll(MutableBoundedOpenPropertyMap<Window, Any>().apply {
      properties.toMap().entries.sortedBy { it.key == WindowPropertyKeys.visible }.forEach { (key, value) -> put(key, value) }
    })
  }

  fun debugInfoOnWindowPositioning(): String =
    "windowId: $windowId bounds: ${jFrame.bounds} insets: ${jFrame.insets} " +
    "screen: ${jFrame.graphicsConfiguration?.bounds} extendedState: ${jFrame.extendedState}"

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
  if (!JBR.isWindowDecorationsSupported()) {
    if (height != null && customDecorationWarningLogged.getAndSet(true) != true) {
      AwtSkikoWindowManager.logger.warn { "Custom title bars are not supported by this Java runtime" }
    }
    return
  }
  val decorations = JBR.getWindowDecorations()
  val titleBar = height?.let { decorations.createCustomTitleBar().apply { this.height = it } }
  decorations.setCustomTitleBar(owner.jFrame, titleBar)
  owner.customTitleBar = titleBar
}

/** The frame of the component, or the component itself when it is a frame. */
internal fun parentWindow(component: Component?): JFrame? =
  component as? JFrame ?: SwingUtilities.getAncestorOfClass(JFrame::class.java, component) as? JFrame
