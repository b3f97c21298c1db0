/*
 * Builds a decorated window ahead of time with the next window id, the default render APIs, the
 * standard size and header height. It then packs the frame and stores the window in the manager's
 * prepared-window reference.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.RenderApis
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.ofNullable

internal object AwtSkikoWindowManagerPreparedWindowCreator : () -> Unit {
  override fun invoke() {
    // getAndIncrement gives this window the current id and advances the counter, so the same id is
    // not handed out again.
    val preparedWindow = AwtSkikoWindow(AwtSkikoWindowManager.nextWindowId.getAndIncrement(), AwtSkikoWindowManager::emitEvent, RenderApis.default, AwtSkikoWindowManager.fusApi)
    preparedWindow.set(WindowPropertyKeys.decorated, true)
    preparedWindow.set(WindowPropertyKeys.size, fleetWindowSize)
    preparedWindow.set(WindowPropertyKeys.customTitleBarHeight, PropertyPresence.ofNullable(fleetHeaderHeight))
    preparedWindow.jFrame.pack()
    AwtSkikoWindowManager.preparedWindowReference.set(preparedWindow)
  }
}
