package elnovia.windowManagement.api

data class Point(val x: Float, val y: Float) {
  constructor(x: Int, y: Int) : this(x.toFloat(), y.toFloat())
}

data class Size(val width: Float, val height: Float) {
  constructor(width: Int, height: Int) : this(width.toFloat(), height.toFloat())
}

data class Rectangle(val origin: Point, val size: Size)

/** A mouse cursor; the cursors are in the extensions package. */
data class Cursor(val name: String) {
  companion object
}

/** A colour theme; the themes are in the extensions package. */
data class Theme(val name: String)

/** A rendering API; the APIs are in the extensions package. */
data class RenderApi(val name: String)

enum class MouseButton { Left, Right, Middle }

/** A modifier key; the keys are in the extensions package. */
data class ModifierKey(val name: String) {
  companion object
}

data class ModifiersState(val modifiers: Set<ModifierKey>) {
  companion object {
    val NONE = ModifiersState(emptySet())
  }
}
