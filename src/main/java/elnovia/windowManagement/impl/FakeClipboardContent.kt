/*
 * Holds read-only clipboard content in a map keyed by format, so lookups depend on how formats
 * compare for equality.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.ClipboardContent
import elnovia.windowManagement.api.ClipboardEntry
import elnovia.windowManagement.api.ClipboardFormat

/** What [FakeClipboard] holds: one entry per format. */
class FakeClipboardContent(private val content: Map<ClipboardFormat<*>, ClipboardEntry<*>>) : ClipboardContent {
  /**
   * The cast to an erased T is unchecked, so a mismatched entry fails only where the caller uses
   * the value.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T> getForFormat(format: ClipboardFormat<T>): T? = content[format]?.obj as T?

  override fun <T> isFormatSupported(format: ClipboardFormat<T>): Boolean = format in content
}
