/*
 * Converts an AWT text antialiasing rendering hint value into one of the enum constants, or into
 * null if the value is not a text antialiasing value.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.RenderingHints

enum class AntiAliasing {
  ON, OFF, DEFAULT, GASP, LCD_RGB_H, LCD_BGR_H, LCD_RGB_V, LCD_BGR_V;

  companion object {
    fun fromAWT(obj: Any): AntiAliasing? {
      // Uses equality on the hint objects, so VALUE_TEXT_ANTIALIAS_LCD_HRGB gives LCD_RGB_H, and
      // any other hint value or object gives null.
      return when (obj) {
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON -> ON
        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF -> OFF
        RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT -> DEFAULT
        RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> GASP
        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB -> LCD_RGB_H
        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR -> LCD_BGR_H
        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB -> LCD_RGB_V
        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR -> LCD_BGR_V
        else -> null
      }
    }
  }
}
