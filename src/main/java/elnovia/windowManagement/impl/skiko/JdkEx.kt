package elnovia.windowManagement.impl.skiko

import fleet.util.Os

import java.awt.AWTKeyStroke

import javax.swing.RootPaneContainer

import elnovia.windowManagement.api.Theme
import elnovia.windowManagement.extensions.Themes

/**
 * Access to non-standard features available in JDK started by JetBrains Runtime
 */
object JdkEx {
    fun getSystemShortcuts(): List<AWTKeyStroke> {
        return (JbrMethods.GET_SYSTEM_SHORTCUTS?.invoke(null) as List<AWTKeyStroke>?) ?: emptyList()
    }

    fun setWindowTheme(window: RootPaneContainer, themeKind: Theme): Unit =
        if (Os.INSTANCE.isMac() && JbrConstants.CLIENT_PROPERTY_WINDOW_APPEARANCE != null) {
            val appearance = when (themeKind) {
                Themes.light -> "NSAppearanceNameAqua"
                Themes.dark -> "NSAppearanceNameDarkAqua"
                else -> "system"
            }
            window.rootPane.putClientProperty(JbrConstants.CLIENT_PROPERTY_WINDOW_APPEARANCE!!.get(null), appearance)
        } else {
            // Other platforms keep the default appearance
        }

    /**
     * Gets a window manager name, if it makes sense or `null`.
     */
    val windowManagerName: String? by lazy {
        when (Os.INSTANCE.type) {
            Os.Type.Linux -> {
                JbrMethods.GET_WINDOW_MANAGER?.invoke(null)?.let { xwm ->
                    JbrMethods.GET_X_NET_PROTOCOL?.invoke(xwm)?.let { netProtocol ->
                        JbrMethods.GET_X_NET_WINDOW_MANAGER_NAME?.invoke(netProtocol) as String?
                    }
                }
            }
            else -> null
        }
    }
}
