package elnovia.windowManagement.impl

internal class FakeWindowPropertyHolderClosure1x15(private val window: FakeWindow) : () -> Double {
    override fun invoke() = window.devicePixelRatio
}
