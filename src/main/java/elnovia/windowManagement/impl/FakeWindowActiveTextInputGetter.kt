/*
 * Reports the window's active text input, an Any value paired with its TextInputOperations, as
 * Present when set and Absent when null.
 */
package elnovia.windowManagement.impl

import kotlin.Pair
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.TextInputOperations
import elnovia.windowManagement.extensions.ofNullable

internal class FakeWindowActiveTextInputGetter(private val window: FakeWindow) :
    () -> PropertyPresence<Pair<Any, TextInputOperations>> {

    override fun invoke(): PropertyPresence<Pair<Any, TextInputOperations>> =
        PropertyPresence.ofNullable(window.activeTextInput)
}
