/*
 * Frame bounds, decoration and visibility saved before full screen, for restoring on exit.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Rectangle

internal data class JFrameState(
    val bounds: Rectangle,
    val isUndecorated: Boolean,
    val isVisible: Boolean,
)
