/*
 * Every system-selection request returns the same FakeSystemSelectionImpl object.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.SystemSelection

object FakeWindowManagerGetSystemSelectionCommand : (Unit) -> SystemSelection {
  override fun invoke(it: Unit): SystemSelection {
    return FakeSystemSelectionImpl
  }
}
