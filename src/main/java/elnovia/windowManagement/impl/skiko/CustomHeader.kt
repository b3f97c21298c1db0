/*
 * Picks the colour for a window's active border on Windows from the DWM colorization desktop
 * properties and the release id in the registry. The choice depends first on focus, then on
 * whether colorization reaches the borders, then on the colorization colour and its balance, with
 * fixed greys as fallbacks.
 */
package elnovia.windowManagement.impl.skiko

import com.sun.jna.platform.win32.Advapi32Util
import com.sun.jna.platform.win32.Win32Exception
import com.sun.jna.platform.win32.WinReg

import java.awt.Color
import java.awt.Toolkit

import kotlin.math.roundToInt

private fun calculateAffectsBorders(): Boolean {
    // Releases before 1809, or an unreadable release id, are treated as colouring the borders
    val releaseId = getWindowsReleaseId()
    val osVersion = releaseId?.toIntOrNull() ?: 0
    if (osVersion < 1809) return true

    // A missing desktop property reads as null and also falls back to true.
    return Toolkit.getDefaultToolkit()
        .getDesktopProperty("win.dwm.colorizationColor.affects.borders") as Boolean? ?: true
}

private fun getWindowsReleaseId(): String? = try {
    Advapi32Util.registryGetStringValue(
            WinReg.HKEY_LOCAL_MACHINE,
            "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion",
            "ReleaseId",
    )
} catch (exception: Win32Exception) {
    // A failed registry read, for example when the ReleaseId value is absent, yields null, which
    // the caller treats as release 0.
    null
}

/**
 * Calculate the correct value for the active border color for Windows.
 */
internal fun calculateActiveBorderColor(
    focused: Boolean,
): Color {
    val inactiveBlackBackgroundColor = Color(0xAAAAAA)
    val defaultActiveBlackBackgroundColor = Color(0x707070)
    return when {
        !focused -> inactiveBlackBackgroundColor
        !calculateAffectsBorders() -> defaultActiveBlackBackgroundColor
        else -> runCatching {
            val toolkit = Toolkit.getDefaultToolkit()
            val xpColor = toolkit.getDesktopProperty("win.dwm.colorizationColor") as Color?
            var weight = if (xpColor != null) toolkit.getDesktopProperty("win.dwm.colorizationColorBalance") as Int? else null

            val result: Color? = if (xpColor != null && weight != null) {
                // The balance is a percentage, and values above 100 are capped at full
                // colorization.
                if (weight > 100) {
                    weight = 100
                }
                if (weight < 0) {
                    weight = 100
                }

                when (weight) {
                    0 -> Color(0xD9D9D9)
                    100 -> xpColor
                    else -> {
                        // Blend the colorization color with light grey by the balance percentage
                        val floatWeight: Float = weight / 100f
                        val fixedWeight: Float = 1 - floatWeight
                        // With balance 40 and a red channel of 200, the channel becomes 200 * 0.4
                        // + 217 * 0.6 = 210.2, which rounds to 210.
                        val r: Int = (xpColor!!.red * floatWeight + 0xD9 * fixedWeight).roundToInt()
                        val g: Int = (xpColor!!.green * floatWeight + 0xD9 * fixedWeight).roundToInt()
                        val b: Int = (xpColor!!.blue * floatWeight + 0xD9 * fixedWeight).roundToInt()
                        Color(r, g, b)
                    }
                }
            } else if (xpColor != null) {
                // Without a balance, the colorization colour is used as is.
                xpColor
            } else {
                toolkit.getDesktopProperty("win.frame.activeBorderColor") as Color?
            }
            result ?: defaultActiveBlackBackgroundColor
        }.getOrElse { defaultActiveBlackBackgroundColor }
    }
}
