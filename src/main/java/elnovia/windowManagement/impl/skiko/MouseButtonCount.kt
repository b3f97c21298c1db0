/*
 * Caches AWT's mouse button count, using 20 when it reports none.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.MouseInfo

internal val mouseButtonCount: Int by lazy {
    MouseInfo.getNumberOfButtons().takeIf { it > 0 } ?: 20
}
