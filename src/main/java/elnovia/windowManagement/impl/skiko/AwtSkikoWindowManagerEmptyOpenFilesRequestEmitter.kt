/*
 * Calls updateEdt, then emits an open-files request with an empty file list.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.extensions.openFilesRequest

class AwtSkikoWindowManagerEmptyOpenFilesRequestEmitter() : Runnable {
  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    AwtSkikoWindowManager.emitEvent(openFilesRequest(emptyList()))
  }
}
