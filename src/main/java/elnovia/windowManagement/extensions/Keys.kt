package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.Callback
import elnovia.windowManagement.api.Clipboard
import elnovia.windowManagement.api.ClipboardContent
import elnovia.windowManagement.api.ClipboardEntry
import elnovia.windowManagement.api.ClipboardFormat
import elnovia.windowManagement.api.CommandExecutor.Command
import elnovia.windowManagement.api.Cursor
import elnovia.windowManagement.api.DockMenu
import elnovia.windowManagement.api.DockMenuItem
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.FileManager
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.PropertyHolder.WritablePropertyKey
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.RenderApi
import elnovia.windowManagement.api.Screen
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.SystemSelection
import elnovia.windowManagement.api.TextInputOperations
import elnovia.windowManagement.api.Theme
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.api.WindowManager
import kotlinx.coroutines.Deferred
import org.jetbrains.skia.Canvas
import org.jetbrains.skia.Color4f
import org.jetbrains.skia.Image
import org.jetbrains.skia.Picture

object WindowPropertyKeys {
  val title = WritablePropertyKey<String, Window>("title")
  val size = WritablePropertyKey<Size, Window>("size")
  val contentPosition = PropertyKey<Point, Window>("contentPosition")
  val screenRelativeContentPosition = PropertyKey<Point, Window>("screenRelativeContentPosition")
  val contentSize = WritablePropertyKey<Size, Window>("contentSize")
  val resizable = WritablePropertyKey<Boolean, Window>("resizable")
  val minimumSize = WritablePropertyKey<Size, Window>("minimumSize")
  val maximumSize = WritablePropertyKey<Size, Window>("maximumSize")
  val devicePixelRatio = PropertyKey<Double, Window>("devicePixelRatio")
  val position = WritablePropertyKey<Point, Window>("position")
  val fullScreen = WritablePropertyKey<Boolean, Window>("fullScreen")
  val decorated = WritablePropertyKey<Boolean, Window>("decorated")
  val customTitleBarHeight = WritablePropertyKey<PropertyPresence<Float>, Window>("customTitleBarHeight")
  /** Left and right insets of the custom title bar. */
  val customTitleBarInsets = PropertyKey<PropertyPresence<Pair<Float, Float>>, Window>("customTitleBarInsets")
  val visible = WritablePropertyKey<Boolean, Window>("visible")
  val screen = PropertyKey<Screen, Window>("screen")
  val cursorVisible = WritablePropertyKey<Boolean, Window>("cursorVisible")
  val cursor = WritablePropertyKey<Cursor, Window>("cursor")
  val icons = WritablePropertyKey<List<ByteArray>, Window>("icons")
  val backgroundColor = WritablePropertyKey<Color4f, Window>("backgroundColor")
  val focused = PropertyKey<Boolean, Window>("focused")
  val focusTimestamp = PropertyKey<Long, Window>("focusTimestamp")
  val alwaysInFront = WritablePropertyKey<Boolean, Window>("alwaysInFront")
  val maximized = WritablePropertyKey<Boolean, Window>("maximized")
  val minimized = WritablePropertyKey<Boolean, Window>("minimized")
  val theme = WritablePropertyKey<Theme, Window>("theme")
  /** The text input that receives input-method events, with the id it is known by. */
  val activeTextInput = WritablePropertyKey<PropertyPresence<Pair<Any, TextInputOperations>>, Window>("activeTextInput")
  val accessibilityRoot = WritablePropertyKey<PropertyPresence<AccessibilityNode>, Window>("accessibilityRoot")
  /** Read only when the window is created. */
  val preferredRenderingApi = PropertyKey<RenderApi, Window>("preferredRenderingApi")
  /** The id of the owning native window. */
  val ownerId = WritablePropertyKey<PropertyPresence<String>, Window>("ownerId")
}

object WindowCommands {
  val paint = Command<(Canvas) -> Unit, Unit, Window>("paint")
  val requestRedraw = Command<Unit, Unit, Window>("requestRedraw")
  /** Asks the window to close, as its close button does. */
  val close = Command<Unit, Unit, Window>("close")
  val destroy = Command<Unit, Unit, Window>("destroy")
  val requestFocus = Command<Unit, Unit, Window>("requestFocus")
  val toFront = Command<Unit, Unit, Window>("toFront")
  val getCurrentRenderInfo = Command<Unit, List<Pair<String, String>>?, Window>("getCurrentRenderInfo")
  val screenshot = Command<Unit, Image, Window>("screenshot")
  val getLatestPicture = Command<Unit, Picture?, Window>("getLatestPicture")
  /**
   * Shows an open dialog: (allow files, allow folders), (initial path, initial file name, filter of
   * folder and file name), (title, confirm button label). Completes with the chosen path or null.
   */
  val openFileDialog = Command<Triple<Pair<Boolean, Boolean>, Triple<String?, String?, ((String, String) -> Boolean)?>, Pair<String?, String?>>,
    Deferred<String?>, Window>("openFileDialog")
  /** Shows a save dialog: (initial path, initial file name, filter), (title, confirm button label). */
  val saveFileDialog = Command<Pair<Triple<String?, String?, ((String, String) -> Boolean)?>, Pair<String?, String?>>,
    Deferred<String?>, Window>("saveFileDialog")
  /** Moves the window with the mouse while the button is held. */
  val startWindowDrag = Command<MouseButton, Unit, Window>("startWindowDrag")
  /** Makes the custom title bar take the next mouse press itself. */
  val forceHitTest = Command<Unit, Unit, Window>("forceHitTest")
}

object WindowManagerPropertyKeys {
  val name = PropertyKey<PropertyPresence<String>, WindowManager>("name")
  val screens = PropertyKey<Iterable<Screen>, WindowManager>("screens")
  val windows = PropertyKey<Iterable<Window>, WindowManager>("windows")
  val menu = WritablePropertyKey<PropertyPresence<ApplicationMenu>, WindowManager>("menu")
  val dockIconPath = WritablePropertyKey<PropertyPresence<String>, WindowManager>("dockIconPath")
  val dockBadge = WritablePropertyKey<PropertyPresence<String>, WindowManager>("dockBadge")
  val dockProgress = WritablePropertyKey<PropertyPresence<Double>, WindowManager>("dockProgress")
  val clipboard = PropertyKey<Clipboard, WindowManager>("clipboard")
  val multiClickInterval = PropertyKey<Int, WindowManager>("multiClickInterval")
  val useKeyCodesFromModifierLayers = WritablePropertyKey<Boolean, WindowManager>("useKeyCodesFromModifierLayers")
  val shouldBeepForUnhandledEvent = WritablePropertyKey<(Event<out WindowEvent>) -> Boolean, WindowManager>("shouldBeepForUnhandledEvent")
}

object WindowManagerCommands {
  val createWindow = Command<BoundedOpenPropertyMap<Window, Any>, Window, WindowManager>("createWindow")
  val getWindowById = Command<Long, Window?, WindowManager>("getWindowById")
  /** Runs the event loop on the calling thread until stopApplication, handing every event to the handler. */
  val runEventLoop = Command<(Event<*>) -> EventHandlerResult, Unit, WindowManager>("runEventLoop")
  val dispatchEvent = Command<Event<*>, Deferred<EventHandlerResult>, WindowManager>("dispatchEvent")
  val invokeLater = Command<() -> Unit, Unit, WindowManager>("invokeLater")
  val invokeLaterAssert = Command<() -> Unit, Unit, WindowManager>("invokeLaterAssert")
  val isDispatchThread = Command<Unit, Boolean, WindowManager>("isDispatchThread")
  val isOsThemeSyncSupported = Command<Unit, Boolean, WindowManager>("isOsThemeSyncSupported")
  val getSystemTheme = Command<Unit, Theme, WindowManager>("getSystemTheme")
  val stopApplication = Command<Unit, Unit, WindowManager>("stopApplication")
  val beep = Command<Unit, Unit, WindowManager>("beep")
  val registerMenuHandler = Command<() -> Unit, Callback, WindowManager>("registerMenuHandler")
  val setAboutHandler = Command<(() -> Unit)?, Unit, WindowManager>("setAboutHandler")
  val setPreferencesHandler = Command<(() -> Unit)?, Unit, WindowManager>("setPreferencesHandler")
  /** Shows a notification with a title and a text. */
  val showNotification = Command<Pair<String, String>, Unit, WindowManager>("showNotification")
  val openUrl = Command<String, Unit, WindowManager>("openUrl")
  val showEmojiPopup = Command<Unit, Unit, WindowManager>("showEmojiPopup")
  /** The colour of the window border, for a focused (true) or unfocused window. */
  val getCurrentActiveBorderColor = Command<Boolean, Color4f, WindowManager>("getCurrentActiveBorderColor")
  /** The system selection, or null where the system has none. */
  val getSystemSelection = Command<Unit, SystemSelection?, WindowManager>("getSystemSelection")
  /** Registers, or with a null handler removes, the quit handler of the given name. */
  val putQuitHandler = Command<Pair<String, (() -> Boolean)?>, Unit, WindowManager>("putQuitHandler")
  val canQuitSafe = Command<Unit, Boolean, WindowManager>("canQuitSafe")
  /** Sets the dock menu and returns the items that the user removed from it. */
  val updateDockMenu = Command<DockMenu, List<DockMenuItem<*>>, WindowManager>("updateDockMenu")
}

object ScreenPropertyKeys {
  val name = PropertyKey<String, Screen>("name")
  val size = PropertyKey<Size, Screen>("size")
  val position = PropertyKey<Point, Screen>("position")
  val refreshRate = PropertyKey<Int, Screen>("refreshRate")
  val devicePixelRatio = PropertyKey<Double, Screen>("devicePixelRatio")
}

object ClipboardPropertyKeys {
  val textFormat = PropertyKey<ClipboardFormat<String>, Clipboard>("textFormat")
  val htmlFormat = PropertyKey<ClipboardFormat<String>, Clipboard>("htmlFormat")
  val filesFormat = PropertyKey<ClipboardFormat<List<String>>, Clipboard>("filesFormat")
}

object ClipboardCommands {
  val setContent = Command<Array<ClipboardEntry<*>>, Unit, Clipboard>("setContent")
  val getContent = Command<Unit, ClipboardContent?, Clipboard>("getContent")
  /** The format of the given MIME type, whose content is the raw bytes. */
  val getCustomFormat = Command<String, ClipboardFormat<ByteArray?>, Clipboard>("getCustomFormat")
}

object SystemSelectionCommands {
  val getSelection = Command<Unit, String?, SystemSelection>("getSelection")
  val setSelection = Command<String, Unit, SystemSelection>("setSelection")
}

object FileManagerPropertyKeys {
  val displayName = PropertyKey<String, FileManager>("displayName")
  /** Shows the file, selected, in the file manager. */
  val revealFile = Command<String, Unit, FileManager>("revealFile")
  /** Opens the file with the application the desktop associates with it. */
  val openFile = Command<String, Unit, FileManager>("openFile")
}
