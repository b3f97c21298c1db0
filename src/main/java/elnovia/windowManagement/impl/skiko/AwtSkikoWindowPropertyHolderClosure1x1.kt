package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowPropertyHolderClosure1x1(private val window: AwtSkikoWindow) : () -> String {
  override fun invoke(): String {
    return window.jFrame.title
  }
}
