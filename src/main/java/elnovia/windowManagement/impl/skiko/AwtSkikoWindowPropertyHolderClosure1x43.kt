package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Theme

internal class AwtSkikoWindowPropertyHolderClosure1x43(private val owner: AwtSkikoWindow) : (Theme) -> Unit {
  override fun invoke(theme: Theme) {
    owner.theme = theme
  }
}
