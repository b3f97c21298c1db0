/*
 * Lazily resolves four runtime-internal methods by class and method name through reflection; each
 * lookup runs once on first access and yields null when the class or a zero-argument method is
 * absent.
 */
package elnovia.windowManagement.impl.skiko

import java.lang.reflect.Method

internal object JbrMethods {
    val GET_SYSTEM_SHORTCUTS: Method? by lazy { findMethodOrNull("java.awt.desktop.SystemHotkey", "readSystemHotkeys") }
    val GET_X_NET_PROTOCOL: Method? by lazy { findMethodOrNull("sun.awt.X11.XWM", "getNETProtocol") }
    val GET_X_NET_WINDOW_MANAGER_NAME: Method? by lazy { findMethodOrNull("sun.awt.X11.XNETProtocol", "getWMName") }
    val GET_WINDOW_MANAGER: Method? by lazy { findMethodOrNull("sun.awt.X11.XWM", "getWM") }
}
