/*
 * Menu separator type with no behavior beyond Swing's JSeparator.
 */
package elnovia.windowManagement.impl.skiko

import javax.swing.JSeparator

internal class SkikoJMenuSeparator : JSeparator()
