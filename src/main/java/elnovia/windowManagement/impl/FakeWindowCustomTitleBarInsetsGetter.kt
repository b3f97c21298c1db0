/*
 * Derives left and right title bar insets from the custom height for each OS, and reports Absent
 * when no height is set.
 */
package elnovia.windowManagement.impl

import fleet.util.Os
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.ofNullable

internal class FakeWindowCustomTitleBarInsetsGetter(private val window: FakeWindow) :
    () -> PropertyPresence<kotlin.Pair<Float, Float>> {
    override fun invoke(): PropertyPresence<kotlin.Pair<Float, Float>> {
        return PropertyPresence.ofNullable(window.customTitleBarHeight?.let { height ->
            // Window controls are sized relative to a 34px title bar
            val aspect = height / 34f
            when (Os.INSTANCE.type) {
                Os.Type.Windows -> 0f to (46f * aspect)
                // The macOS left inset grows linearly, not by scale: a height of 34 gives (74, 0).
                Os.Type.MacOS -> (40f + height) to 0f
                Os.Type.Linux -> 0f to (126f * aspect)
                Os.Type.Unknown -> 0f to 0f
            }
        })
    }
}
