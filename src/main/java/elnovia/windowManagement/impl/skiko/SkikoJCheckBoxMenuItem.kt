/*
 * Swing checkbox menu item that hands its callback id to onFire each time it fires an action.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.event.ActionEvent

import javax.swing.JCheckBoxMenuItem

internal class SkikoJCheckBoxMenuItem(var callbackId: Long? = null, isSelected: Boolean, val onFire: (Long) -> Unit) :
    JCheckBoxMenuItem() {

    init {
        super.setSelected(isSelected)
    }

    override fun fireActionPerformed(event: ActionEvent?) {
        // This runs before the action listeners, and a null id skips onFire.
        callbackId?.also(onFire)
        super.fireActionPerformed(event)
    }
}
