/*
 * Reads the desktop's text anti-aliasing hint from the AWT toolkit and turns it into a Skia pixel
 * geometry. LCD subpixel layouts carry over, and every other case falls back to UNKNOWN.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.RenderingHints
import java.awt.Toolkit
import org.jetbrains.skia.PixelGeometry

fun AntiAliasing.toSkija(): PixelGeometry = when (this) {
    // Non-LCD modes have no subpixel order, so all four map to UNKNOWN.
    AntiAliasing.ON -> PixelGeometry.UNKNOWN
    AntiAliasing.OFF -> PixelGeometry.UNKNOWN
    AntiAliasing.DEFAULT -> PixelGeometry.UNKNOWN
    AntiAliasing.GASP -> PixelGeometry.UNKNOWN
    AntiAliasing.LCD_RGB_H -> PixelGeometry.RGB_H
    AntiAliasing.LCD_BGR_H -> PixelGeometry.BGR_H
    AntiAliasing.LCD_RGB_V -> PixelGeometry.RGB_V
    AntiAliasing.LCD_BGR_V -> PixelGeometry.BGR_V
}

/**
 * Use this method for diagnostic reasons only.
 */
fun logOnDesktopFontHintsChanged() {
    Toolkit.getDefaultToolkit().addPropertyChangeListener("awt.font.desktophints") {
        AwtSkikoWindowManager.logger.info { "DESKTOPFONTHINTS Changed: ${it}" }
    }
}

fun pixelGeometry(): PixelGeometry {
    // The desktop property may be missing or not a map, or may lack the anti-aliasing key; the
    // safe cast and ?. chain then give null instead of throwing.
    val aliasing =
        (Toolkit.getDefaultToolkit()
            .getDesktopProperty("awt.font.desktophints") as? Map<*, *>)?.get(RenderingHints.KEY_TEXT_ANTIALIASING)
            ?.let { hint -> AntiAliasing.fromAWT(hint) }
    return aliasing?.toSkija() ?: PixelGeometry.UNKNOWN
}
