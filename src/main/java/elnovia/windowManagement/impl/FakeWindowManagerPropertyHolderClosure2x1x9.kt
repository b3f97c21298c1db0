package elnovia.windowManagement.impl

import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal object FakeWindowManagerPropertyHolderClosure2x1x9 : () -> PropertyPresence<Double> {
    override fun invoke(): PropertyPresence<Double> = PropertyPresence.ofNullable(FakeWindowManager.dockProgress)
}
