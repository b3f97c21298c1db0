/*
 * Registers callbacks that run after a window has finished entering or leaving native full screen
 * on macOS. The entering and exiting notifications are ignored, and on other systems nothing is
 * registered, so the callbacks never fire there.
 */
package elnovia.windowManagement.impl.skiko

import com.apple.eawt.FullScreenListener
import com.apple.eawt.FullScreenUtilities
import com.apple.eawt.event.FullScreenEvent

import fleet.util.Os

import java.awt.Window

fun onFullScreenChanged(
    window: Window,
    onEnter: () -> Unit,
    onLeave: () -> Unit,
) {
    if (Os.INSTANCE.isMac) {
        FullScreenUtilities.addFullScreenListenerTo(
            window,
            object : FullScreenListener {
                override fun windowEnteringFullScreen(event: FullScreenEvent) = Unit

                override fun windowExitingFullScreen(event: FullScreenEvent) = Unit

                override fun windowEnteredFullScreen(event: FullScreenEvent) {
                    onEnter()
                }

                override fun windowExitedFullScreen(event: FullScreenEvent) {
                    onLeave()
                }
            }
        )
    }
}
