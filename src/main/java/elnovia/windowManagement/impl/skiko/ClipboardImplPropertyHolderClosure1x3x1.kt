package elnovia.windowManagement.impl.skiko

import java.io.File

internal object ClipboardImplPropertyHolderClosure1x3x1 : (List<File>) -> List<String> {
  override fun invoke(list: List<File>): List<String> =
    list.map(File::getAbsolutePath)
}
