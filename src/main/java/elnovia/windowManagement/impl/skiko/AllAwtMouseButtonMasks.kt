/*
 * ORs AWT's masks for buttons 1 through mouseButtonCount, since getMaskForButton numbers buttons
 * from 1.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.event.MouseEvent

internal val allAwtMouseButtonMasks: Int by lazy {
    (0 ..< mouseButtonCount).fold(0) { acc, i ->
        acc or MouseEvent.getMaskForButton(i + 1)
    }
}
