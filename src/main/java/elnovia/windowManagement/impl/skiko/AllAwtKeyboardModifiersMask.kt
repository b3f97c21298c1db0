/*
 * Combines the shift, control, meta, alt and AltGraph extended modifier masks into one bitmask on
 * first use.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.event.InputEvent

internal val allAwtKeyboardModifiersMask: Int by lazy {
    InputEvent.SHIFT_DOWN_MASK or
    InputEvent.CTRL_DOWN_MASK or
    InputEvent.META_DOWN_MASK or
    InputEvent.ALT_DOWN_MASK or
    InputEvent.ALT_GRAPH_DOWN_MASK
}
