/*
 * Defines the payloads that menu items carry and typed accessors for them. Each payload class has
 * a companion object that is a TypeToken with its own string name, so writing the class name as a
 * value gives its token. For example, windowsJumpListRecentItem passes WindowsJumpListRecentItem,
 * which is the companion, together with a new payload into DockMenuItem. The extension properties
 * on ApplicationMenuItem<X> read fields through payload. Because of erasure, getters with the same
 * name but different type arguments would clash on the JVM, so each one gets a distinct @JvmName.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.ApplicationMenuItem
import elnovia.windowManagement.api.Callback
import elnovia.windowManagement.api.DockMenuItem
import elnovia.windowManagement.api.Keystroke
import elnovia.windowManagement.api.TypeToken

/** A menu item that runs the [callback] registered with registerMenuHandler. */
class ActionMenuItem(val name: String, val callback: Callback, val enabled: Boolean = true, val shortcut: List<Keystroke>? = null) {
  /**
   * The companion is the type token, so the bare name ActionMenuItem used as an expression refers
   * to this TypeToken.
   */
  companion object : TypeToken<ActionMenuItem>("ActionMenuItem")
}

/**
 * Carries no data, so the single object is both the type and its token.
 */
object DividerMenuItem : TypeToken<DividerMenuItem>("DividerMenuItem")

/**
 * items are ApplicationMenuItem<*>, so a submenu can hold further submenus, dividers or any other
 * item kind.
 */
class SubmenuMenuItem(val name: String, val items: List<ApplicationMenuItem<*>>) {
  companion object : TypeToken<SubmenuMenuItem>("SubmenuMenuItem")
}

/**
 * Unlike ActionMenuItem, this item also carries a selected state, and it has no default value.
 */
class ToggleMenuItem(
  val name: String,
  val callback: Callback,
  val selected: Boolean,
  val enabled: Boolean = true,
  val shortcut: List<Keystroke>? = null,
) {
  companion object : TypeToken<ToggleMenuItem>("ToggleMenuItem")
}

/**
 * Every overload named name needs its own JvmName; without them, the three erased signatures would
 * collide.
 */
@get:JvmName("actionName")
val ApplicationMenuItem<ActionMenuItem>.name: String get() = payload.name
@get:JvmName("toggleName")
val ApplicationMenuItem<ToggleMenuItem>.name: String get() = payload.name
@get:JvmName("submenuName")
val ApplicationMenuItem<SubmenuMenuItem>.name: String get() = payload.name

@get:JvmName("actionEnabled")
val ApplicationMenuItem<ActionMenuItem>.enabled: Boolean get() = payload.enabled
@get:JvmName("toggleEnabled")
val ApplicationMenuItem<ToggleMenuItem>.enabled: Boolean get() = payload.enabled

@get:JvmName("actionShortcut")
val ApplicationMenuItem<ActionMenuItem>.shortcut: List<Keystroke>? get() = payload.shortcut
@get:JvmName("toggleShortcut")
val ApplicationMenuItem<ToggleMenuItem>.shortcut: List<Keystroke>? get() = payload.shortcut

@get:JvmName("actionCallback")
val ApplicationMenuItem<ActionMenuItem>.callback: Callback get() = payload.callback
@get:JvmName("toggleCallback")
val ApplicationMenuItem<ToggleMenuItem>.callback: Callback get() = payload.callback

/**
 * This getter and selected below exist for one type argument only, so they need no JvmName.
 */
val ApplicationMenuItem<SubmenuMenuItem>.items: List<ApplicationMenuItem<*>> get() = payload.items

val ApplicationMenuItem<ToggleMenuItem>.selected: Boolean get() = payload.selected

/** A recent item of a Windows jump list, opened with its arguments. */
class WindowsJumpListRecentItem(val title: String, val arguments: String) {
  companion object : TypeToken<WindowsJumpListRecentItem>("WindowsJumpListRecentItem")
}

/** A task of a Windows jump list, run with its arguments. */
class WindowsJumpListTask(val title: String, val arguments: String) {
  companion object : TypeToken<WindowsJumpListTask>("WindowsJumpListTask")
}

/**
 * Pairs the companion token with a fresh payload built from title and arguments.
 */
fun windowsJumpListRecentItem(title: String, arguments: String): DockMenuItem<WindowsJumpListRecentItem> =
  DockMenuItem(WindowsJumpListRecentItem, WindowsJumpListRecentItem(title, arguments))

/**
 * Reads back the arguments string stored by windowsJumpListRecentItem.
 */
fun DockMenuItem<WindowsJumpListRecentItem>.getWindowsJumpListRecentItemArgument(): String = payload.arguments
