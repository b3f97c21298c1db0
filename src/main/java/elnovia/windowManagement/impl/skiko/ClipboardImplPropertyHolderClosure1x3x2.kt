package elnovia.windowManagement.impl.skiko

import java.io.File

internal object ClipboardImplPropertyHolderClosure1x3x2 : (List<String>) -> List<File> {
  override fun invoke(list: List<String>): List<File> =
    list.map(::File)
}
