/*
 * Stores the active text input pair on the window; passing Absent clears it to null, so the getter
 * then reports Absent.
 */
package elnovia.windowManagement.impl

import kotlin.Pair
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.api.TextInputOperations
import elnovia.windowManagement.extensions.getOrNull

internal class FakeWindowActiveTextInputSetter(private val window: FakeWindow) :
    (PropertyPresence<Pair<Any, TextInputOperations>>) -> Unit {

    override fun invoke(presence: PropertyPresence<Pair<Any, TextInputOperations>>) {
        window.activeTextInput = presence.getOrNull()
    }
}
