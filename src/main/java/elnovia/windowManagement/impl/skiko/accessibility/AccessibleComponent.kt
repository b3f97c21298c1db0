/*
 * The accessible context of a node: its name, description and role, its children through the
 * controller, and its bounds relative to the window's location on the screen.
 */
package elnovia.windowManagement.impl.skiko.accessibility

import java.awt.Point
import java.awt.Rectangle
import java.util.Locale
import javax.accessibility.AccessibleContext
import javax.accessibility.AccessibleRole
import javax.accessibility.AccessibleStateSet
import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.extensions.AccessibilityNodeRoles
import elnovia.windowManagement.extensions.getRole

internal open class AccessibleComponent(
  val accessibilityNode: AccessibilityNode?,
  private val controllerBlock: () -> AccessibilityController,
) : AccessibleContext(), javax.accessibility.AccessibleComponent {
  private val children: List<AccessibilityNode> get() = accessibilityNode?.children ?: emptyList()

  override fun getAccessibleName(): String? = accessibilityNode?.name
  override fun getAccessibleDescription(): String? = accessibilityNode?.description
  override fun getAccessibleRole(): AccessibleRole = when (accessibilityNode?.getRole()) {
    AccessibilityNodeRoles.pushButton -> AccessibleRole.PUSH_BUTTON
    else -> AccessibleRole.PANEL
  }
  override fun getAccessibleStateSet(): AccessibleStateSet = AccessibleStateSet()
  override fun getAccessibleIndexInParent(): Int = -1
  override fun getAccessibleChildrenCount(): Int = children.size
  override fun getAccessibleChild(i: Int): javax.accessibility.Accessible? = children.getOrNull(i)?.let { controllerBlock().getAccessible(it) }
  override fun getLocale(): Locale = Locale.getDefault()
  override fun getAccessibleComponent(): javax.accessibility.AccessibleComponent = this

  override fun getBounds(): Rectangle? = accessibilityNode?.bounds?.let {
    Rectangle(it.origin.x.toInt(), it.origin.y.toInt(), it.size.width.toInt(), it.size.height.toInt())
  }
  override fun getLocation(): Point? = bounds?.location
  override fun getLocationOnScreen(): Point? = bounds?.location?.apply {
    val screenLocation = controllerBlock().currentScreenLocation()
    translate(screenLocation.x, screenLocation.y)
  }
  override fun getSize(): java.awt.Dimension? = bounds?.size
  override fun contains(p: Point): Boolean = bounds?.contains(p) ?: false
  override fun isShowing(): Boolean = true
  override fun isVisible(): Boolean = true
  override fun isEnabled(): Boolean = true
  override fun isFocusTraversable(): Boolean = false
  override fun getAccessibleAt(p: Point): javax.accessibility.Accessible? = null

  override fun getBackground(): java.awt.Color? = null
  override fun setBackground(c: java.awt.Color?) {}
  override fun getForeground(): java.awt.Color? = null
  override fun setForeground(c: java.awt.Color?) {}
  override fun getCursor(): java.awt.Cursor? = null
  override fun setCursor(cursor: java.awt.Cursor?) {}
  override fun getFont(): java.awt.Font? = null
  override fun setFont(f: java.awt.Font?) {}
  override fun getFontMetrics(f: java.awt.Font?): java.awt.FontMetrics? = null
  override fun setEnabled(b: Boolean) {}
  override fun setVisible(b: Boolean) {}
  override fun setLocation(p: Point?) {}
  override fun setBounds(r: Rectangle?) {}
  override fun setSize(d: java.awt.Dimension?) {}
  override fun requestFocus() {}
  override fun addFocusListener(l: java.awt.event.FocusListener?) {}
  override fun removeFocusListener(l: java.awt.event.FocusListener?) {}
}
