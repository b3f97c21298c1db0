/*
 * Reacts to AWT display and palette changes the same way. On the event queue it invalidates the
 * screen of every window, then emits displayConfigurationChanged followed by eventsCleared.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package elnovia.windowManagement.impl.skiko

import java.awt.EventQueue

import elnovia.windowManagement.extensions.displayConfigurationChanged
import elnovia.windowManagement.extensions.eventsCleared
import elnovia.windowManagement.extensions.screen
import elnovia.windowManagement.extensions.windows

import sun.awt.DisplayChangedListener

class AwtSkikoWindowManagerDisplayChangeListener internal constructor() : DisplayChangedListener {

  private fun invalidateScreens() {
    // Every window's screen must be an AwtSkikoScreen; any other type throws IllegalStateException
    // through error.
    for (window in AwtSkikoWindowManager.windows) {
      window.screen.let {
        when (it) {
          is AwtSkikoScreen -> it.invalidate()
          else -> error("Screen is not AwtSkikoScreen")
        }
      }
    }
  }

  override fun displayChanged() {
    EventQueue.invokeLater {
      AwtSkikoWindowManager.updateEdt()

      invalidateScreens()

      AwtSkikoWindowManager.emitEvent(displayConfigurationChanged())
      AwtSkikoWindowManager.emitEvent(eventsCleared())
    }
  }

  override fun paletteChanged() {
    EventQueue.invokeLater {
      AwtSkikoWindowManager.updateEdt()

      invalidateScreens()

      AwtSkikoWindowManager.emitEvent(displayConfigurationChanged())
      AwtSkikoWindowManager.emitEvent(eventsCleared())
    }
  }
}
