/*
 * Where a window is on its way into or out of full screen; Entered keeps the frame state to
 * restore on exit.
 */
package elnovia.windowManagement.impl.skiko

internal sealed class FullScreenState {
  object NotEntered : FullScreenState()
  object Entering : FullScreenState()
  object Exiting : FullScreenState()
  data class Entered(val previousJFrameState: JFrameState) : FullScreenState()
}
