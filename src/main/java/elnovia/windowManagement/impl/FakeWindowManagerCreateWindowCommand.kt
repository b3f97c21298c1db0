/*
 * Creates a window with the next id from FakeWindowManager's shared counter and records it in
 * windowById, so getWindowById can find it later.
 */
package elnovia.windowManagement.impl

import fleet.util.getAndIncrement
import elnovia.windowManagement.api.BoundedOpenPropertyMap
import elnovia.windowManagement.api.Window

object FakeWindowManagerCreateWindowCommand : (BoundedOpenPropertyMap<Window, Any>) -> Window {
  override fun invoke(properties: BoundedOpenPropertyMap<Window, Any>): Window {
    val window = FakeWindow(FakeWindowManager.nextWindowId.getAndIncrement(), properties)
    FakeWindowManager.windowById[window.windowId] = window
    return window
  }
}
