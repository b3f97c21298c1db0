package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.SystemSelection

internal object AwtSkikoWindowManagerCommandExecutorClosure2x1x1x19 : (Unit) -> SystemSelection? {
  override fun invoke(it: Unit): SystemSelection? =
    AwtSkikoWindowManager.systemSelection
}
