package elnovia.windowManagement.impl

import elnovia.windowManagement.api.ClipboardFormat

/** A format of [FakeClipboard], equal to every other format of the same MIME type. */
data class FakeClipboardFormat<T>(val mimeType: String) : ClipboardFormat<T>
