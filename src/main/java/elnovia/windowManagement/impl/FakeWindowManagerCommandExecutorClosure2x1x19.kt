package elnovia.windowManagement.impl

import elnovia.windowManagement.api.SystemSelection

object FakeWindowManagerCommandExecutorClosure2x1x19 : (Unit) -> SystemSelection {
  override fun invoke(it: Unit): SystemSelection {
    return FakeSystemSelectionImpl
  }
}
