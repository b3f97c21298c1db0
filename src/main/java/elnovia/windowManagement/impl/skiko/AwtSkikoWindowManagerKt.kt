package elnovia.windowManagement.impl.skiko

import fleet.multiplatform.shims.ConcurrentHashMap
import fleet.util.Os
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.FocusTraversalPolicy
import java.awt.Toolkit
import javax.accessibility.Accessible
import javax.accessibility.AccessibleContext
import javax.swing.JFrame
import elnovia.windowManagement.api.AccessibilityNode
import elnovia.windowManagement.api.RenderApi
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.extensions.RenderApis
import elnovia.windowManagement.impl.skiko.accessibility.AccessibilityController
import org.jetbrains.skiko.GraphicsApi
import org.jetbrains.skiko.SkikoProperties

internal fun accessibleFactory(getAccessibilityRoot: () -> AccessibilityNode?): (Component) -> Accessible {
  return { component: Component ->
    object : Accessible {
      private val cache = ConcurrentHashMap<Int, elnovia.windowManagement.impl.skiko.accessibility.Accessible>()

      override fun getAccessibleContext(): AccessibleContext? {
        val rootAccessible = getAccessibilityRoot()?.let { root ->
          val controller = AccessibilityController(cache) { component.locationOnScreen }
          controller.getAccessible(root)
        }
        rootAccessible?.accessibleContext?.accessibleParent = component.parent as Accessible
        return rootAccessible?.accessibleContext
      }
    }
  }
}

internal fun chooseGraphicsApi(preferredRenderingApi: RenderApi): GraphicsApi =
  when (preferredRenderingApi) {
    RenderApis.default ->
      SkikoProperties.renderApi
    RenderApis.software ->
      if (Os.INSTANCE.isMac) GraphicsApi.SOFTWARE_COMPAT else GraphicsApi.SOFTWARE_FAST
    RenderApis.openGL ->
      GraphicsApi.OPENGL
    RenderApis.direct3D ->
      GraphicsApi.DIRECT3D
    RenderApis.vulkan ->
      GraphicsApi.VULKAN
    RenderApis.metal ->
      GraphicsApi.METAL
    else ->
      throw Error("Unknown RenderApi: $preferredRenderingApi")
  }

internal val emptyCursor: Cursor by lazy(AwtSkikoWindowManagerEmptyCursorLazy)

// X11 window managers take the window class from the XToolkit's application class name
internal fun updateFrameClass(applicationName: String) {
  if (!Os.INSTANCE.isLinux) {
    return
  }
  try {
    val toolkit = Toolkit.getDefaultToolkit()
    if ("sun.awt.X11.XToolkit" == toolkit.javaClass.name) {
      val awtAppClassNameField = toolkit.javaClass.getDeclaredField("awtAppClassName")
      awtAppClassNameField.isAccessible = true
      awtAppClassNameField.set(toolkit, applicationName)
    }
  } catch (ignore: Exception) {
    if (AwtSkikoWindowManager.logger.isWarnEnabled) {
      AwtSkikoWindowManager.logger.warn("Failed to set `awtAppClassName`")
    }
  }
}

internal val fleetHeaderHeight: Float? by lazy {
  if (Os.INSTANCE.isMac || Os.INSTANCE.isWindows) 32.0f else null
}
@JvmField
internal val fleetWindowSize = Size(1280f, 800f)

internal fun JFrame.lockFocus(component: Component) {
  focusTraversalPolicy = object : FocusTraversalPolicy() {
    override fun getComponentAfter(c: Container?, comp: Component?): Component? = null

    override fun getComponentBefore(c: Container?, comp: Component?): Component? = null

    override fun getFirstComponent(c: Container?): Component? = component

    override fun getLastComponent(c: Container?): Component? = component

    override fun getDefaultComponent(c: Container?): Component? = component
  }
  isFocusCycleRoot = true
  component.focusTraversalKeysEnabled = false
}
