/*
 * Tears a window down in order: it marks the window destroyed, closes its picture recorder, runs
 * its destroy callback, drops active text input and disposes the frame.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowDestroyCommand(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    AwtSkikoWindowManager.logger.debug { "OnDestroy:\n" + window.debugInfoOnWindowPositioning() }

    window.isDestroyed = true
    window.pictureRecorder.close()
    window.onDestroy()
    window.layer.dropActiveTextInput()
    window.jFrame.dispose()
  }
}
