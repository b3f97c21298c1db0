/*
 * Stand-in for macOS's com.apple.eawt, which only a macOS JDK has: the members this project calls,
 * so that it compiles elsewhere. On macOS the JDK's own classes take precedence. Off macOS there
 * is no native full screen to toggle, so requestToggleFullScreen does nothing.
 */
package com.apple.eawt

import com.apple.eawt.event.FullScreenEvent
import java.awt.Window

object Application {
  @JvmStatic
  fun getApplication(): Application = this

  fun requestToggleFullScreen(window: Window) {}
}

interface FullScreenListener {
  fun windowEnteringFullScreen(event: FullScreenEvent)
  fun windowEnteredFullScreen(event: FullScreenEvent)
  fun windowExitingFullScreen(event: FullScreenEvent)
  fun windowExitedFullScreen(event: FullScreenEvent)
}

object FullScreenUtilities {
  @JvmStatic
  fun addFullScreenListenerTo(window: Window, listener: FullScreenListener) {}
}
