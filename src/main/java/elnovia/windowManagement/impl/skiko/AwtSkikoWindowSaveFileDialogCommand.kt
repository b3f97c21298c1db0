/*
 * Shows a native save dialog attached to the window and returns the chosen path. The argument
 * packs the initial directory, initial file name and name filter, then the title and confirm
 * label. Unlike the open dialog, it always enables file selection and never directory selection.
 * The JetBrains Runtime options apply only when JBRFileDialog.get returns a value, and the
 * returned Deferred is already complete.
 */
package elnovia.windowManagement.impl.skiko

import com.jetbrains.JBRFileDialog

import java.awt.FileDialog
import java.io.FilenameFilter

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

internal class AwtSkikoWindowSaveFileDialogCommand(
  private val window: AwtSkikoWindow,
  private val defaultFileDialogDirectory: String,
) : (Pair<Triple<String?, String?, ((String, String) -> Boolean)?>,
  Pair<String?, String?>>) -> Deferred<String?> {
  override fun invoke(pair: Pair<Triple<String?, String?, ((String, String) -> Boolean)?>,
                                       Pair<String?, String?>>,
  ): Deferred<String?> {
    val (fileConfiguration, presentation) = pair
    val (initialPath, initialFilename, fileFilter) = fileConfiguration
    val (title, confirmButtonLabel) = presentation
    // Without a title an empty string is passed, because setting the SAVE mode needs the
    // three-argument constructor.
    val fileDialog = if (title != null) {
      FileDialog(window.jFrame, title, FileDialog.SAVE)
    } else {
      FileDialog(window.jFrame, "", FileDialog.SAVE)
    }
    if (fileFilter != null) {
      fileDialog.filenameFilter = FilenameFilter { parentFolder, filename ->
        fileFilter(parentFolder.path, filename)
      }
    }
    // A null initial path falls back to the directory given at construction.
    fileDialog.directory = initialPath ?: defaultFileDialogDirectory
    if (initialFilename != null) fileDialog.file = initialFilename
    JBRFileDialog.get(fileDialog)?.let { jbrFileDialog ->
      // hint 1 allows selecting files
      jbrFileDialog.hints = jbrFileDialog.hints or 1

      confirmButtonLabel?.let {
        jbrFileDialog.setLocalizationString("jbrFileDialogOpenFile", it)
        jbrFileDialog.setLocalizationString("jbrFileDialogSelectDir", it)
      }
    }
    fileDialog.isVisible = true
    // A cancelled dialog leaves no files, and more than one file also gives null, so only a single
    // selection yields a path.
    val file = fileDialog.files.singleOrNull()
    return CompletableDeferred(file?.path)
  }
}
