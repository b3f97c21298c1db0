package elnovia.windowManagement.impl.skiko.windows

internal data class AltGrDetectionState(
  val leftControlPressed: Boolean,
  val leftAltPressed: Boolean,
  val rightAltPressed: Boolean,
  val rightControlPressed: Boolean,
) {
  companion object {
    val EMPTY = AltGrDetectionState(
      leftControlPressed = false,
      leftAltPressed = false,
      rightAltPressed = false,
      rightControlPressed = false,
    )
  }
  // Alt Gr arrives as Left Ctrl together with Right Alt
  val isAltGrPressed: Boolean = leftControlPressed && rightAltPressed
  
  // if we are pressing Left Ctrl, that is really pressed Ctrl,
  // except when Left Ctrl is only there because of Alt Gr
  val isControlReallyPressed: Boolean = (leftControlPressed && !rightAltPressed) || rightControlPressed
  
  val isAltReallyPressed: Boolean = leftAltPressed || (rightAltPressed && !leftControlPressed) // other combination is AltGr
}
