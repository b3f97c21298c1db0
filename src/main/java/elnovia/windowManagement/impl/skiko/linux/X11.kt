@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package elnovia.windowManagement.impl.skiko.linux

import com.sun.jna.Native
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import java.awt.Window
import java.awt.peer.WindowPeer
import java.lang.reflect.Method
import kotlin.reflect.KClass
import elnovia.windowManagement.impl.skiko.findClassOrNull
import elnovia.windowManagement.impl.skiko.findMethodOrNull
import elnovia.windowManagement.impl.skiko.findMethodOrNull0
import elnovia.windowManagement.impl.skiko.findMethodOrNull1
import sun.awt.AWTAccessor
import sun.awt.SunToolkit
import sun.misc.Unsafe

/**
 * A helper utility that provides access to the _NET protocol,
 * which is used by linux window manager (WM) to interact with user or other applications.
 */
object X11 {
  val logger: KLogger by lazy { KLoggers.logger(X11::class) }

  private const val _NET_WM_STATE_ADD_ATOM_ID = 1L

  // ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Fields used in reflection
  // ////////////////////////////////////////////////////////////////////////////////////////////////////

  internal val xToolkitClass: KClass<*>? by lazy(X11XToolkitClassLazy)

  private val xToolkitGetDisplayStaticMethod: Method? by lazy(X11XToolkitGetDisplayStaticMethodLazy)

  internal val xAtomClass by lazy { findClassOrNull("sun.awt.X11.XAtom") }

  internal val xAtomGetStaticMethod by lazy { xAtomClass?.let { it.findMethodOrNull1<String>("get") } }

  private val xAtomGetAtomMethod by lazy { xAtomClass?.let { it.findMethodOrNull0("getAtom") } }

  private val xAtomGetWindowPropertyMethod by lazy { xAtomClass?.let { it.findMethodOrNull("getWindowProperty", Long::class) } }

  private val netSupportingWmCheckAtom by lazy { xAtomGetStaticMethod?.invoke(null, "_NET_SUPPORTING_WM_CHECK") }

  private val netActiveWindowAtom by lazy { xAtomGetStaticMethod?.invoke(null, "_NET_ACTIVE_WINDOW") }

  private val netWmStateAtom by lazy { xAtomGetStaticMethod?.invoke(null, "_NET_WM_STATE") }

  private val netWmStateDemandsAttentionAtom by lazy { xAtomGetStaticMethod?.invoke(null, "_NET_WM_STATE_DEMANDS_ATTENTION") }

  /** Focuses the given window. */
  fun activate(window: Window) {
    if (getNetWmWindow() == null) {
      logger.warn("_NET protocol is not supported")
      return
    }

    sendClientMessage(
      window = window,
      type = getAtomId(netActiveWindowAtom!!),
    )
  }

  /** Signal user that the given window needs their attention. */
  fun requestAttention(window: Window) {
    if (getNetWmWindow() == null) {
      logger.warn("_NET protocol is not supported")
      return
    }

    sendClientMessage(
      window = window,
      type = getAtomId(netWmStateAtom!!),
      params = longArrayOf(_NET_WM_STATE_ADD_ATOM_ID, getAtomId(netWmStateDemandsAttentionAtom!!))
    )
  }

  // ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Fields used in reflection
  // ////////////////////////////////////////////////////////////////////////////////////////////////////

  internal val xLibWrapperClass: KClass<*>? by lazy(X11XLibWrapperClassLazy)

  private val xLibWrapperRootWindowMethod: Method? by lazy(X11XLibWrapperRootWindowMethodLazy)

  private val xLibWrapperXSendEventMethod: Method? by lazy(X11XLibWrapperXSendEventMethodLazy)

  private val xLibWrapperGetScreenOfWindowMethod: Method? by lazy(X11XLibWrapperGetScreenOfWindowMethodLazy)

  private val xLibWrapperXScreenNumberOfScreenMethod: Method? by lazy(X11XLibWrapperXScreenNumberOfScreenMethodLazy)

  private val xBaseWindowGetWindowMethod by lazy { findClassOrNull("sun.awt.X11.XBaseWindow")?.findMethodOrNull0("getWindow") }

  // ////////////////////////////////////////////////////////////
  // Xlib constants
  // ////////////////////////////////////////////////////////////

  private const val NULLPTR = 0L
  private const val TRUE = 1
  private const val FALSE = 0

  private const val CLIENT_MESSAGE_EVENT_ID = 33
  private const val BYTE_MESSAGE_FORMAT = 8
  private const val LONG_MESSAGE_FORMAT = 32
  private const val EVENT_MASK = 1572864L

  /**
   * Returns window id returned by `_NET_SUPPORTING_WM_CHECK` request to root window, or null if it is not set.
   * If WM supports _NET protocol, this window is WM window, which has `_NET_SUPPORTING_WM_CHECK` property
   * with the same id.
   */
  private fun getNetWmWindow(): Long? {
    val rootWindowHandle = try {
      SunToolkit.awtLock()
      xLibWrapperRootWindowMethod!!.invoke(null, xToolkitGetDisplayStaticMethod!!.invoke(null), 0) as Long
    }
    finally {
      SunToolkit.awtUnlock()
    }

    val netWmWindow = xAtomGetWindowPropertyMethod!!.invoke(netSupportingWmCheckAtom, rootWindowHandle) as Long

    return if (netWmWindow != NULLPTR) netWmWindow else null
  }

  private fun getAtomId(atom: Any): Long {
    return xAtomGetAtomMethod!!.invoke(atom) as Long
  }

  /**
   * Writes event of type [type] with [params] to [window].
   *
   * Note, that [params] cannot contain more than 5 elements.
   */
  private fun sendClientMessage(window: Window, type: Long, vararg params: Long) {
    require(params.size <= 5)
    val clientMessageEvent = unsafe.allocateMemory(128) // buffer for an XEvent union
    try {
      val peer = AWTAccessor.getComponentAccessor().getPeer(window) as WindowPeer?
               ?: error("$window has no peer")
      val windowHandle = xBaseWindowGetWindowMethod!!.invoke(peer) as Long

      unsafe.setMemory(clientMessageEvent, 128, 0.toByte())

      // XEvent union data structure must begin with an int, which defines event type
      // Bytes offset -> XClientMessageEvent field value (C long of 32 bits)
      // 0 -> type
      // 8 -> send_event
      // 16 -> window
      // 20 -> message_type (data is filled by params)
      // 24 -> format (32 bits for longs)
      // 28+ -> data.l[0] data.l[1] ...
      unsafe.putInt(clientMessageEvent, CLIENT_MESSAGE_EVENT_ID)
      if (Native.LONG_SIZE == 4) {
        // int is 4 bytes in java, size of C long depends on OS
        // thus in this code it is assumed, that long in C = 32 bits
        unsafe.putInt(clientMessageEvent + 8, TRUE) // send_event
        unsafe.putInt(clientMessageEvent + 16, windowHandle.toInt()) // window
        unsafe.putInt(clientMessageEvent + 20, type.toInt()) // message_type
        unsafe.putInt(clientMessageEvent + 24, LONG_MESSAGE_FORMAT) // format (32 bits for longs)
        var ptr = clientMessageEvent + 28
        for (i in params.indices) {
          unsafe.putInt(ptr, params[i].toInt())
          ptr += 4
        }
      }
      // C long of 64 bits
      else {
        unsafe.putInt(clientMessageEvent + 16, TRUE) // send_event
        unsafe.putLong(clientMessageEvent + 32, windowHandle) // window
        unsafe.putLong(clientMessageEvent + 40, type) // message_type
        unsafe.putInt(clientMessageEvent + 48, LONG_MESSAGE_FORMAT) // format (32 bits for longs)
        var ptr = clientMessageEvent + 56
        for (i in params.indices) {
          unsafe.putLong(ptr, params[i])
          ptr += 8
        }
      }

      // Send the event to the root window of the window's screen via XSendEvent

      val display = xToolkitGetDisplayStaticMethod!!.invoke(null)

      try {
        SunToolkit.awtLock()

        val screen = xLibWrapperGetScreenOfWindowMethod!!.invoke(null, display, windowHandle) as Long
        val screenIndex = xLibWrapperXScreenNumberOfScreenMethod!!.invoke(null, screen) as Long
        val rootWindowOfX11Window = xLibWrapperRootWindowMethod!!.invoke(null, display, screenIndex) as Long

        xLibWrapperXSendEventMethod!!.invoke(
          null,
          display,
          rootWindowOfX11Window,
          false,
          EVENT_MASK,
          clientMessageEvent,
        )
      }
      finally {
        SunToolkit.awtUnlock()
      }
    }
    catch (t: Throwable) {
      logger.warn(t, "Cannot send client message")
    }
    finally {
      unsafe.freeMemory(clientMessageEvent)
    }
  }
}

/**
 * Holds the package's Unsafe instance, read from its theUnsafe field on first access.
 */
internal val unsafe: Unsafe by lazy { Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe }
