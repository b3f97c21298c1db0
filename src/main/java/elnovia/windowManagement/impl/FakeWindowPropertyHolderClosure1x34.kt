package elnovia.windowManagement.impl

import org.jetbrains.skia.Color4f

internal class FakeWindowPropertyHolderClosure1x34(private val window: FakeWindow) : () -> Color4f {
    override fun invoke(): Color4f = window.backgroundColor
}
