/*
 * Holds a field found by reflection; lazy does the lookup on first access and keeps its result,
 * including null.
 */
package elnovia.windowManagement.impl.skiko

import java.lang.reflect.Field

internal object JbrConstants {
    val CLIENT_PROPERTY_WINDOW_APPEARANCE: Field? by lazy {
        findFieldOrNull("sun.lwawt.macosx.CPlatformWindow", "WINDOW_APPEARANCE")
    }
}
