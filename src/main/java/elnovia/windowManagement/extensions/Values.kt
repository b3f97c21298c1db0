/*
 * Gives named constants for render APIs, themes, cursors and modifier keys, each wrapping a string
 * name, plus helpers that convert between nullable values and PropertyPresence. The RenderApis and
 * Themes values are created once, when their object is first used. The Cursor, ModifierKey and
 * ModifiersState values are extension getters, so each read builds a new instance.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.Cursor
import elnovia.windowManagement.api.ModifierKey
import elnovia.windowManagement.api.ModifiersState
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.RenderApi
import elnovia.windowManagement.api.Theme

/**
 * The string passed to RenderApi names the backend; default leaves the choice to the rendering
 * library.
 */
object RenderApis {
  /** The API that the rendering library picks for the machine. */
  val default = RenderApi("default")
  val software = RenderApi("software")
  val openGL = RenderApi("openGL")
  val direct3D = RenderApi("direct3D")
  val vulkan = RenderApi("vulkan")
  val metal = RenderApi("metal")
}

object Themes {
  val light = Theme("light")
  val dark = Theme("dark")
}

/**
 * A getter, not a stored value: Cursor.default returns a newly constructed Cursor on every access.
 */
val Cursor.Companion.default get() = Cursor("default")
val Cursor.Companion.crosshair get() = Cursor("crosshair")
val Cursor.Companion.hand get() = Cursor("hand")
val Cursor.Companion.move get() = Cursor("move")
val Cursor.Companion.text get() = Cursor("text")
val Cursor.Companion.wait get() = Cursor("wait")
val Cursor.Companion.eResize get() = Cursor("eResize")
val Cursor.Companion.nResize get() = Cursor("nResize")
val Cursor.Companion.neResize get() = Cursor("neResize")
val Cursor.Companion.nwResize get() = Cursor("nwResize")
val Cursor.Companion.sResize get() = Cursor("sResize")
val Cursor.Companion.seResize get() = Cursor("seResize")
val Cursor.Companion.swResize get() = Cursor("swResize")
val Cursor.Companion.wResize get() = Cursor("wResize")
val Cursor.Companion.colResize get() = Cursor("colResize")
val Cursor.Companion.rowResize get() = Cursor("rowResize")

/**
 * Like the cursors, each read creates a new ModifierKey with this name.
 */
val ModifierKey.Companion.CONTROL get() = ModifierKey("CONTROL")
val ModifierKey.Companion.SHIFT get() = ModifierKey("SHIFT")
/** Alt, or Option on macOS. */
val ModifierKey.Companion.ALT get() = ModifierKey("ALT")
val ModifierKey.Companion.ALT_GRAPH get() = ModifierKey("ALT_GRAPH")
/** Command on macOS, the Windows or Super key elsewhere. */
val ModifierKey.Companion.META get() = ModifierKey("META")

/**
 * A set holding exactly one key; for example, ALT_OPTION_ONLY is {ALT}, built anew on each read.
 */
val ModifiersState.Companion.ALT_OPTION_ONLY get() = ModifiersState(setOf(ModifierKey.ALT))
val ModifiersState.Companion.CONTROL_ONLY get() = ModifiersState(setOf(ModifierKey.CONTROL))

/**
 * Only null maps to Absent; any non-null value, such as 0.0 or an empty string, becomes Present.
 */
fun <T : Any> PropertyPresence.Companion.ofNullable(value: T?): PropertyPresence<T> =
  if (value == null) PropertyPresence.Absent else PropertyPresence.Present(value)

/**
 * The inverse of ofNullable: Present gives its value and Absent gives null, so
 * getOrNull(ofNullable(x)) returns x.
 */
fun <T : Any> PropertyPresence<T>.getOrNull(): T? = (this as? PropertyPresence.Present)?.value
