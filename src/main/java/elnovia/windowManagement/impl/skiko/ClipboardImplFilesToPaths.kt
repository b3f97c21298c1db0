/*
 * Converts a clipboard file list into absolute path strings, keeping their order.
 */
package elnovia.windowManagement.impl.skiko

import java.io.File

internal object ClipboardImplFilesToPaths : (List<File>) -> List<String> {
  override fun invoke(list: List<File>): List<String> =
    list.map(File::getAbsolutePath)
}
