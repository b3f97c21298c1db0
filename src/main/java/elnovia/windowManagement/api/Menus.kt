package elnovia.windowManagement.api

class ApplicationMenu(val items: List<ApplicationMenuItem<*>>)

/** A menu item of the kind [type]; the kinds are in the extensions package. */
class ApplicationMenuItem<T>(val type: TypeToken<T>, val payload: T)

class DockMenu(val items: List<DockMenuItem<*>>)

class DockMenuItem<T>(val type: TypeToken<T>, val payload: T)

/** A menu handler registered with the window manager, identified by its [cookie]. */
class Callback(val cookie: Long) {
  var lambda: () -> Unit = {}
  var terminateLambda: () -> Unit = {}
}

/** A key, named like the AWT virtual key without its VK_ prefix ("A", "ENTER", "F1"). */
data class Key(val name: String)

data class Keystroke(val key: Key, val modifiersState: ModifiersState)
