/*
 * Builds and updates a Swing menu bar from an ApplicationMenu model, reusing the Swing components
 * that already exist. updateAppMenu passes the model's top-level items to reconcile. For each
 * child, reconcile calls toItem, which keeps a component when its Swing class fits the item's kind
 * and otherwise makes a new one. toItem recurses into submenus through their popup menus. A click
 * looks up the item's callbackId in the callbacks map and logs a warning when no callback matches.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.JMenu
import javax.swing.JMenuBar
import javax.swing.KeyStroke
import elnovia.windowManagement.api.ApplicationMenu
import elnovia.windowManagement.api.ApplicationMenuItem
import elnovia.windowManagement.api.Keystroke
import elnovia.windowManagement.api.letIfIs
import elnovia.windowManagement.extensions.*
import elnovia.windowManagement.impl.skiko.keyboard.encodeModifiers
import elnovia.windowManagement.impl.skiko.keyboard.toAWTKeyCode

/**
 * The AWT key code and the encoded modifier mask together form one AWT accelerator.
 */
private fun Keystroke.toAWTKeyStroke(): KeyStroke =
  KeyStroke.getKeyStroke(key.toAWTKeyCode(), encodeModifiers(modifiersState))

private fun optimizedJMenu(): JMenu =
  JMenu().apply {
    // zero size when macOS shows the menu in the system menu bar
    if (Os.INSTANCE.isMac && System.getProperty("apple.laf.useScreenMenuBar") == "true") {
      preferredSize = Dimension(0, 0)
    }
  }

/**
 * Returns j, updated, when its class fits the item's kind, or else a new component. Returns null
 * when item is null or fits none of the four kinds. Properties are written only when they differ.
 */
private fun toItem(j: JComponent?, item: ApplicationMenuItem<*>?, callbacks: Map<Long, () -> Unit>): JComponent? =
  item?.letIfIs(ActionMenuItem) { actionMenuItem ->
    ((j as? SkikoJMenuItem) ?: SkikoJMenuItem { cbId: Long ->
      val function = callbacks[cbId]
      if (function != null) function()
      else AwtSkikoWindowManager.logger.warn { "No callback with id: $cbId" }
    }).also {
      if (it.text != actionMenuItem.name) it.text = actionMenuItem.name
      if (it.isEnabled != actionMenuItem.enabled) it.isEnabled = actionMenuItem.enabled
      // singleOrNull yields null for no shortcut or for a multi-stroke one, and the null then
      // clears any earlier accelerator.
      actionMenuItem.shortcut?.singleOrNull()?.toAWTKeyStroke().let { keyStroke ->
        if (it.accelerator != keyStroke) it.accelerator = keyStroke
      }
      // The click handler uses this cookie as its key into callbacks.
      it.callbackId = actionMenuItem.callback.cookie
    }
  }
  ?: item?.letIfIs(DividerMenuItem) {
    ((j as? SkikoJMenuSeparator) ?: SkikoJMenuSeparator())
  } ?:
  item?.letIfIs(SubmenuMenuItem) { submenuMenuItem ->
    ((j as? JMenu) ?: optimizedJMenu()).also { jMenu ->
      if (jMenu.text != submenuMenuItem.name) jMenu.text = submenuMenuItem.name
      // The submenu's popup menu is reconciled with the same rules as the top-level bar.
      jMenu.popupMenu.let { jc -> reconcile(jc, submenuMenuItem.items, callbacks) }
    }

  } ?: item?.letIfIs(ToggleMenuItem) { toggleMenuItem ->
    ((j as? SkikoJCheckBoxMenuItem) ?: SkikoJCheckBoxMenuItem(isSelected = toggleMenuItem.selected) { cbId: Long ->
      val function = callbacks[cbId]
      if (function != null) function()
      else AwtSkikoWindowManager.logger.warn { "No callback with id: $cbId" }
    }).also {
      if (it.text != toggleMenuItem.name) it.text = toggleMenuItem.name
      if (it.isEnabled != toggleMenuItem.enabled) it.isEnabled = toggleMenuItem.enabled
      toggleMenuItem.shortcut?.singleOrNull()?.toAWTKeyStroke().let { keyStroke ->
        if (it.accelerator != keyStroke) it.accelerator = keyStroke
      }
      it.callbackId = toggleMenuItem.callback.cookie
      // The check state follows the model on every update, not only when the item is created.
      it.state = toggleMenuItem.selected
      it.isSelected = toggleMenuItem.selected
    }
  }

/**
 * With equal counts, items are matched by position, and only a child whose type no longer fits is
 * swapped at that index. For example, if three items stay three but the middle one becomes a
 * divider, only index 1 is replaced. Any change in count rebuilds every child.
 */
private fun reconcile(jc: JComponent, items: List<ApplicationMenuItem<*>>, callbacks: Map<Long, () -> Unit>) {
  if (items.size == jc.components.size) {
    jc.components.zip(items).forEachIndexed { i, (j, item) ->
      val jPrime = toItem(j as JComponent, item, callbacks)
      if (jPrime != j) {
        jc.remove(i)
        jc.add(jPrime, i)
      }
    }
  }
  else {
    jc.removeAll()
    items.forEach { item ->
      jc.add(toItem(null, item, callbacks))
    }
  }
}

/**
 * A null menu removes the bar. Otherwise the frame's current bar is reused if there is one.
 */
fun updateAppMenu(jFrame: JFrame, callbacks: Map<Long, () -> Unit>, menu: ApplicationMenu?) {
  val bar = menu?.let { appMenu ->
    (jFrame.jMenuBar ?: JMenuBar()).also { jMenuBar ->
      reconcile(jMenuBar, appMenu.items, callbacks)
    }
  }

  // The identity check means the frame's bar is set only when the instance changes.
  if (jFrame.jMenuBar !== bar) {
    jFrame.jMenuBar = bar
  }
  // A bar set or changed on a shown frame is laid out now, not only when the frame is next resized.
  jFrame.validate()
}
