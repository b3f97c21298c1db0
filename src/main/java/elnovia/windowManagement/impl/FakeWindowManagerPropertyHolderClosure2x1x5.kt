package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object FakeWindowManagerPropertyHolderClosure2x1x5 : () -> PropertyPresence<String> {
    override fun invoke(): PropertyPresence<String> = PropertyPresence.ofNullable(FakeWindowManager.dockIconPath)
}
