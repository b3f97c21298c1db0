/*
 * Swing menu item that passes a non-null callback id to onFire before notifying its action
 * listeners.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.event.ActionEvent

import javax.swing.JMenuItem

internal class SkikoJMenuItem(var callbackId: Long? = null, val onFire: (Long) -> Unit) : JMenuItem() {

    override fun fireActionPerformed(event: ActionEvent?) {
        callbackId?.also(onFire)
        super.fireActionPerformed(event)
    }
}
