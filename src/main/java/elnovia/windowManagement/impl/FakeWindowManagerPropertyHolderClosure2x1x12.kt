package elnovia.windowManagement.impl

internal object FakeWindowManagerPropertyHolderClosure2x1x12 : () -> Int {
    override fun invoke(): Int = 500
}
