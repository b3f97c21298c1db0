/*
 * Turns path strings into File objects in the same order, without resolving them.
 */
package elnovia.windowManagement.impl.skiko

import java.io.File

internal object ClipboardImplPathsToFiles : (List<String>) -> List<File> {
  override fun invoke(list: List<String>): List<File> =
    list.map(::File)
}
