/*
 * Creates a window from a property map. It reuses the manager's prepared window when that window's
 * decoration and rendering API match the request, and otherwise builds a new window with the next
 * id. The window is registered in the manager's id and frame maps and given a destroy callback
 * that unregisters it. Its properties are applied and drag-and-drop is set up. The manager's
 * windows property is then invalidated, and the creation time, render info and title are logged.
 */
package elnovia.windowManagement.impl.skiko

import kotlin.time.measureTimedValue

import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.extensions.RenderApis
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.title

internal object AwtSkikoWindowManagerCreateWindowCommand : (BoundedOpenPropertyMap<Window, Any>) -> Window {
  override fun invoke(properties: BoundedOpenPropertyMap<Window, Any>): Window {
    val (window, computationTime) = measureTimedValue {
      // When no rendering API is requested, RenderApis.default is used.
      val preferredRenderingApi = properties[WindowPropertyKeys.preferredRenderingApi] ?: RenderApis.default

      // Decoration is compared by == between the window's own property and the requested value,
      // and the rendering API must be equal as well.
      fun AwtSkikoWindow.canReuse() =
        get(WindowPropertyKeys.decorated) == properties[WindowPropertyKeys.decorated] &&
        this.preferredRenderingApi == preferredRenderingApi

      // The prepared window is taken only if it matches the requested decoration and rendering API
      AwtSkikoWindowManager.preparedWindowReference.getAndUpdate {
        // The prepared window is taken atomically: the reference becomes null only when it is
        // reusable, and a prepared window that does not match stays available for a later request.
        when {
          it?.canReuse() == true -> null
          else -> it
        }
      }.let { preparedWindow ->
        when {
          // The check runs again on the value the update saw, so a window is reused only if the
          // update cleared it from the reference; a null or non-matching value leads to a new
          // window.
          preparedWindow != null && preparedWindow.canReuse() -> preparedWindow

          else ->
            AwtSkikoWindow(AwtSkikoWindowManager.nextWindowId.getAndIncrement(), AwtSkikoWindowManager::emitEvent, preferredRenderingApi, AwtSkikoWindowManager.fusApi)
        }
      }.also { window ->
        AwtSkikoWindowManager.windowsById[window.windowId] = window
        AwtSkikoWindowManager.windowsByJFrame[window.jFrame] = window

        // The destroy command invokes this callback, which removes the window from both maps and
        // invalidates the windows list.
        window.onDestroy = {
          AwtSkikoWindowManager.windowsById.remove(window.windowId)
          AwtSkikoWindowManager.windowsByJFrame.remove(window.jFrame)
          AwtSkikoWindowManager.propertyHolder.invalidate(WindowManagerPropertyKeys.windows)

          if (AwtSkikoWindowManager.logger.isInfoEnabled) {
            AwtSkikoWindowManager.logger.info("Destroyed a window windowId: ${window.windowId}")
          }
        }

        // Registration happens first, so the window is already in both maps while its properties
        // are applied.
        window.applyProperties(properties)

        val jFrame = window.jFrame

        AwtSkikoWindowManager.setupDndHandler(window.windowId, jFrame)
      }
    }

    AwtSkikoWindowManager.propertyHolder.invalidate(WindowManagerPropertyKeys.windows)

    if (AwtSkikoWindowManager.logger.isInfoEnabled) {
      AwtSkikoWindowManager.logger.info("Created a window windowId: ${window.windowId} took $computationTime renderInfo: ${window.layer.renderInfo}")
    }

    if (AwtSkikoWindowManager.logger.isDebugEnabled) {
      AwtSkikoWindowManager.logger.debug("Window title: ${window.title}")
    }

    return window
  }
}
