/*
 * Reads a window event's window id from its payload.
 */
package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.Event

val Event<out WindowEvent>.windowId: Long get() = payload.windowId
