package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowCursorVisibleGetter(private val owner: AwtSkikoWindow) : () -> Boolean {
  override fun invoke(): Boolean =
    // a hidden cursor is represented by the empty cursor on the frame
    owner.jFrame.cursor != emptyCursor
}
