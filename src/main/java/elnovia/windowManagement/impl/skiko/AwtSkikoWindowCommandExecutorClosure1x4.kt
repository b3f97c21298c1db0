package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowCommandExecutorClosure1x4(private val window: AwtSkikoWindow) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    AwtSkikoWindowManager.logger.debug { "OnDestroy:\n" + window.debugInfoOnWindowPositioning() }

    window.isDestroyed = true
    window.pictureRecorder.close()
    window.onDestroy()
    window.layer.dropActiveTextInput()
    window.jFrame.dispose()
  }
}
