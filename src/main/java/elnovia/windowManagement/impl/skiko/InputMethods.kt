/*
 * Translates AWT input method events into elnovia input method events. A text change yields a
 * textChanged event with the committed prefix and the composing suffix, always followed by a
 * cursorMoved event; a caret change yields one cursorMoved event or none; other event ids yield
 * nothing. The two iterator helpers split the event text at the committed character count.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.event.InputMethodEvent
import java.text.AttributedCharacterIterator
import java.text.CharacterIterator

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.cursorMoved
import elnovia.windowManagement.extensions.textChanged

fun decodeInputMethodEvent(event: InputMethodEvent): List<Event<out elnovia.windowManagement.api.InputMethodEvent>> {
    return when (event.id) {
        InputMethodEvent.INPUT_METHOD_TEXT_CHANGED -> buildList {
            // Example: text "abc" with committedCharacterCount 1 gives committed "a" and
            // composition "bc"; null text gives two empty strings.
            val committed = event.text?.toStringUntil(event.committedCharacterCount) ?: ""
            val composition = event.text?.toStringFrom(event.committedCharacterCount) ?: ""

            add(
                elnovia.windowManagement.api.InputMethodEvent.textChanged(committed, composition)
            )

            // Without a caret, cursorMoved is still emitted, with both positions null.
            val caret = event.caret
            add(
                if (caret != null) {
                    elnovia.windowManagement.api.InputMethodEvent.cursorMoved(
                        caret.insertionIndex.toLong(),
                        event.visiblePosition?.insertionIndex?.toLong()
                    )
                } else {
                    elnovia.windowManagement.api.InputMethodEvent.cursorMoved(null, null)
                }
            )
        }

        InputMethodEvent.CARET_POSITION_CHANGED -> {
            // No event is produced when the caret is null.
            event.caret?.let { caret ->
                listOf(
                    elnovia.windowManagement.api.InputMethodEvent.cursorMoved(
                        caret.insertionIndex.toLong(),
                        event.visiblePosition?.insertionIndex?.toLong()
                    )
                )
            } ?: emptyList()
        }
        else -> emptyList()
    }
}

private fun AttributedCharacterIterator.toStringUntil(index: Int): String {
    var counter = index
    val strBuf = StringBuffer()

    // Reads the first index characters starting at position 0; an index of zero or less returns an
    // empty string.
    if (index > 0) {
        var c = setIndex(0)
        while (counter > 0) {
            strBuf.append(c)
            c = next()
            counter--
        }
    }
    return strBuf.toString()
}

private fun AttributedCharacterIterator.toStringFrom(index: Int): String {
    val strBuf = StringBuffer()

    // setIndex returns DONE at the end index, so an index equal to the text length, as when
    // everything is committed, yields an empty string.
    var c = setIndex(index)
    while (c != CharacterIterator.DONE) {
        strBuf.append(c)
        c = next()
    }
    return strBuf.toString()
}
