/*
 * Shows a native file dialog attached to the window and returns the chosen path. The argument
 * packs the allow-file and allow-folder flags, then the initial directory, initial file name and
 * name filter, then the title and confirm label. JetBrains Runtime options are applied only when
 * JBRFileDialog.get returns a value. The dialog is modal, so the returned Deferred is already
 * complete.
 */
package elnovia.windowManagement.impl.skiko

import com.jetbrains.JBRFileDialog

import java.awt.FileDialog
import java.io.FilenameFilter

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

internal class AwtSkikoWindowOpenFileDialogCommand(
  private val window: AwtSkikoWindow,
  private val defaultFileDialogDirectory: String,
) : (Triple<Pair<Boolean, Boolean>,
  Triple<String?, String?, ((String, String) -> Boolean)?>,
  Pair<String?, String?>>) -> Deferred<String?> {
  override fun invoke(triple: Triple<Pair<Boolean, Boolean>, Triple<String?, String?, ((String, String) -> Boolean)?>,
                                       Pair<String?, String?>>,
  ): Deferred<String?> {
    val (selectionConfiguration, fileConfiguration, presentation) = triple
    val (initialPath, initialFilename, fileFilter) = fileConfiguration
    val (title, confirmButtonLabel) = presentation
    val fileDialog = if (title != null) FileDialog(window.jFrame, title) else FileDialog(window.jFrame)
    if (fileFilter != null) {
      // The filter receives the parent folder path and the file name; it is installed only when
      // one is given.
      fileDialog.filenameFilter = FilenameFilter { parentFolder, filename ->
        fileFilter(parentFolder.path, filename)
      }
    }
    // A null initial path falls back to the directory given at construction.
    fileDialog.directory = initialPath ?: defaultFileDialogDirectory
    if (initialFilename != null) fileDialog.file = initialFilename
    JBRFileDialog.get(fileDialog)?.let { jbrFileDialog ->
      val (allowFile, allowFolder) = selectionConfiguration
      // hint 1 allows selecting files, hint 2 allows selecting directories
      if (allowFile) {
        jbrFileDialog.hints = jbrFileDialog.hints or 1
      }
      if (allowFolder) {
        jbrFileDialog.hints = jbrFileDialog.hints or 2
      }
      confirmButtonLabel?.let {
        jbrFileDialog.setLocalizationString("jbrFileDialogOpenFile", it)
        jbrFileDialog.setLocalizationString("jbrFileDialogSelectDir", it)
      }
    }
    fileDialog.isVisible = true
    // Any selection count other than one, including a cancelled dialog, yields null.
    val file = fileDialog.files.singleOrNull()
    return CompletableDeferred(file?.path)
  }
}
