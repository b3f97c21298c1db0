/*
 * Creates the system selection wrapper inside a tracing span, returning null when the toolkit has
 * no system selection clipboard.
 */
package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span

import java.awt.Toolkit

internal object AwtSkikoWindowManagerSystemSelectionLazy : () -> SystemSelectionImpl? {
    override fun invoke(): SystemSelectionImpl? = span("systemSelection") {
        Toolkit.getDefaultToolkit().systemSelection?.let { systemClipboard ->
            SystemSelectionImpl(systemClipboard)
        }
    }
}
