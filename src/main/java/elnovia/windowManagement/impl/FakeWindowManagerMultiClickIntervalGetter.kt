/*
 * Reports a fixed multi-click interval of 500 for every query.
 */
package elnovia.windowManagement.impl

internal object FakeWindowManagerMultiClickIntervalGetter : () -> Int {
    override fun invoke(): Int = 500
}
