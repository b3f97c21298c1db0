/*
 * The accessible context of a node: its name, description and role, its children through the
 * controller, and its bounds relative to the window's location on the screen.
 */
package elnovia.windowManagement.impl.skiko.accessibility

import java.awt.Color
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.FocusListener
import java.util.Locale
import javax.accessibility.Accessible
import javax.accessibility.AccessibleContext
import javax.accessibility.AccessibleRole
import javax.accessibility.AccessibleState
import javax.accessibility.AccessibleStateSet
import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.extensions.AccessibilityNodeRoles
import elnovia.windowManagement.extensions.getRole

/**
 * Serves as both the context and the component of one node; with a null node there is no name, no
 * description, no children and no bounds, and the role is panel.
 */
internal open class AccessibleComponent(
  val accessibilityNode: AccessibilityNode?,
  private val controllerBlock: () -> AccessibilityController,
) : AccessibleContext(), javax.accessibility.AccessibleComponent {
  /**
   * Read anew on each access, so the count and the children always follow the node's current list.
   */
  private val children: List<AccessibilityNode> get() = accessibilityNode?.children ?: emptyList()

  override fun getAccessibleName(): String? = accessibilityNode?.name
  override fun getAccessibleDescription(): String? = accessibilityNode?.description
  /**
   * Only the push-button role is mapped; any other role, or no node at all, is reported as a
   * panel.
   */
  override fun getAccessibleRole(): AccessibleRole = when (accessibilityNode?.getRole()) {
    AccessibilityNodeRoles.pushButton -> AccessibleRole.PUSH_BUTTON
    else -> AccessibleRole.PANEL
  }
  /**
   * Showing, visible and enabled are always true below, so the set always holds all three states.
   */
  override fun getAccessibleStateSet(): AccessibleStateSet = AccessibleStateSet().apply {
    if (isShowing) add(AccessibleState.SHOWING)
    if (isVisible) add(AccessibleState.VISIBLE)
    if (isEnabled) add(AccessibleState.ENABLED)
  }
  /**
   * Scans the parent's children for this very context by identity; the result is -1 when there is
   * no parent or this context is not among its children.
   */
  override fun getAccessibleIndexInParent(): Int = accessibleParent?.accessibleContext?.let { parent ->
    (0 until parent.accessibleChildrenCount).indexOfFirst { parent.getAccessibleChild(it)?.accessibleContext === this }
  } ?: -1
  override fun getAccessibleChildrenCount(): Int = children.size
  // The node's own Accessible, kept by the controller, is the parent of its children.
  override fun getAccessibleChild(i: Int): Accessible? = children.getOrNull(i)?.let { child ->
    val controller = controllerBlock()
    // Each call sets the child's parent anew, so a child reached from here points at this node's
    // Accessible; the !! needs a node, which holds because a null node has no children to reach
    // this line.
    controller.getAccessible(child)?.also { it.accessibleContext.accessibleParent = controller.getAccessible(accessibilityNode!!) }
  }
  override fun getLocale(): Locale = Locale.getDefault()
  override fun getAccessibleComponent(): javax.accessibility.AccessibleComponent = this

  /**
   * The node's float bounds are truncated toward zero: origin 10.7, 5.2 with size 99.9 by 20.5
   * gives the rectangle 10, 5, 99, 20.
   */
  override fun getBounds(): Rectangle? = accessibilityNode?.bounds?.let {
    Rectangle(it.origin.x.toInt(), it.origin.y.toInt(), it.size.width.toInt(), it.size.height.toInt())
  }
  override fun getLocation(): Point? = bounds?.location
  /**
   * The location is a new Point, so translating it in place leaves the bounds alone; bounds at 10,
   * 5 with the window at 200, 100 on screen give 210, 105.
   */
  override fun getLocationOnScreen(): Point? = bounds?.location?.apply {
    val screenLocation = controllerBlock().currentScreenLocation()
    translate(screenLocation.x, screenLocation.y)
  }
  override fun getSize(): Dimension? = bounds?.size
  /**
   * The point is tested in the same window-relative coordinates as getBounds; a node without
   * bounds contains nothing.
   */
  override fun contains(p: Point): Boolean = bounds?.contains(p) ?: false
  override fun isShowing(): Boolean = true
  override fun isVisible(): Boolean = true
  override fun isEnabled(): Boolean = true
  override fun isFocusTraversable(): Boolean = false
  /**
   * Returns the first child, in list order, whose bounds contain the point; the search does not go
   * into grandchildren.
   */
  override fun getAccessibleAt(p: Point): Accessible? =
    children.indices.firstNotNullOfOrNull { i -> getAccessibleChild(i)?.takeIf { it.accessibleContext.accessibleComponent.contains(p) } }

  /**
   * The style getters below return null and every setter and focus method does nothing; only the
   * node's data is reported.
   */
  override fun getBackground(): Color? = null
  override fun setBackground(c: Color?) {}
  override fun getForeground(): Color? = null
  override fun setForeground(c: Color?) {}
  override fun getCursor(): Cursor? = null
  override fun setCursor(cursor: Cursor?) {}
  override fun getFont(): Font? = null
  override fun setFont(f: Font?) {}
  override fun getFontMetrics(f: Font?): FontMetrics? = null
  override fun setEnabled(b: Boolean) {}
  override fun setVisible(b: Boolean) {}
  override fun setLocation(p: Point?) {}
  override fun setBounds(r: Rectangle?) {}
  override fun setSize(d: Dimension?) {}
  override fun requestFocus() {}
  override fun addFocusListener(l: FocusListener?) {}
  override fun removeFocusListener(l: FocusListener?) {}
}
