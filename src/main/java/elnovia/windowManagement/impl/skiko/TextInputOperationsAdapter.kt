/*
 * Connects the AWT input method framework to a TextInputOperations target. AWT queries such as
 * text location, committed text, selection and insert offset are answered through extension
 * functions on the current textInputOperations, and the results are wrapped in AWT types. Input
 * method events are decoded, and each resulting item is passed to handleEvent. Every path goes
 * through withTextOperations, so with no target attached, queries return a fallback (an empty
 * rectangle, 0 or an empty string) or null, and events are dropped.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.logging.KLoggers
import java.awt.Rectangle
import java.awt.event.InputMethodEvent
import java.awt.event.InputMethodListener
import java.awt.font.TextHitInfo
import java.awt.im.InputMethodRequests
import java.text.AttributedCharacterIterator
import java.text.AttributedString
import elnovia.windowManagement.api.Point
import elnovia.windowManagement.api.TextInputOperations
import elnovia.windowManagement.extensions.cancelLatestCommittedText
import elnovia.windowManagement.extensions.getCommittedText
import elnovia.windowManagement.extensions.getCommittedTextLength
import elnovia.windowManagement.extensions.getInsertPositionOffset
import elnovia.windowManagement.extensions.getLocationOffset
import elnovia.windowManagement.extensions.getSelectedText
import elnovia.windowManagement.extensions.getTextLocation
import elnovia.windowManagement.extensions.handleEvent

internal class TextInputOperationsAdapter(private val skiaLayerWrapper: SkiaLayerWrapper,
                                          var textInputId: Any?,
                                          var textInputOperations: TextInputOperations?) : InputMethodRequests, InputMethodListener {
    companion object {
        internal val logger = KLoggers.logger(TextInputOperationsAdapter::class)
    }

    /**
     * Runs fn with the current operations as receiver. With none attached, it logs an Error at
     * debug level and returns null. A null returned by fn itself looks the same to callers, so
     * their elvis fallbacks also cover that case.
     */
    private fun <T> withTextOperations(fn: TextInputOperations.() -> T): T? {
        textInputOperations?.let { return fn(it) }
        val unexpectedCall = Error("Unexpected call")
        logger.debug(unexpectedCall)
        return null
    }
    
    override fun getTextLocation(offset: TextHitInfo?): Rectangle {
        return withTextOperations {
            // A null offset passes a null index through. The point is relative to the layer, so it
            // is shifted by the layer's screen position. For example, text at (10, 20) in a layer
            // at (100, 200) gives a zero-size Rectangle at (110, 220).
            val result = getTextLocation(offset?.insertionIndex?.toLong()).toAWTPoint().apply {
                skiaLayerWrapper.locationOnScreen.let {
                    translate(it.x, it.y)
                }
            }.let { ret ->
                Rectangle(ret)
            }
            if (logger.isTraceEnabled) {
                logger.trace("getTextLocation: $offset result: $result")
            }
            result
        } ?: Rectangle(0, 0, 0, 0)
    }

    override fun getLocationOffset(x: Int, y: Int): TextHitInfo? {
        return withTextOperations {
            getLocationOffset(Point(x, y))?.let {
                // The hit is the trailing edge of the returned character index. A null offset
                // gives a null TextHitInfo.
                TextHitInfo.trailing(it.toInt())
            }.also {
                if (logger.isTraceEnabled) {
                    logger.trace("getLocationOffset: x: $x y: $y result: $it")
                }
            }
        }
    }

    override fun getInsertPositionOffset(): Int {
        return withTextOperations {
            getInsertPositionOffset().toInt().also {
                if (logger.isTraceEnabled) {
                    logger.trace("getInsertPositionOffset: result: $it")
                }
            }
        } ?: 0
    }

    override fun getCommittedText(
        beginIndex: Int,
        endIndex: Int,
        attributes: Array<out AttributedCharacterIterator.Attribute>?
    ): AttributedCharacterIterator {
        return (withTextOperations {
            // The range is half-open, so beginIndex 2 and endIndex 5 ask for indices 2 to 4. With
            // no operations attached, an empty string is wrapped instead.
            getCommittedText(beginIndex.toLong() until endIndex.toLong()).also {
                if (logger.isTraceEnabled) {
                    logger.trace("getCommittedText: beginIndex: $beginIndex endIndex: $endIndex attributes: $attributes result: $it")
                }
            }
        } ?: "").let {
            // The String is wrapped without attributes, so the iterator carries plain text
            // whatever attributes were requested.
            AttributedString(it).iterator
        }
    }

    override fun getCommittedTextLength(): Int {
        return withTextOperations {
            getCommittedTextLength().toInt().also {
                if (logger.isTraceEnabled) {
                    logger.trace("getCommittedTextLength result: $it")
                }
            }
        } ?: 0
    }

    override fun cancelLatestCommittedText(attributes: Array<out AttributedCharacterIterator.Attribute>): AttributedCharacterIterator? {
        return withTextOperations {
            // A null result, or no attached operations, makes this method return null rather than
            // an empty iterator.
            cancelLatestCommittedText().also {
                if (logger.isTraceEnabled) {
                    logger.trace("cancelLatestCommittedText: attributes: $attributes result: $it")
                }
            }?.let {
                AttributedString(it).iterator
            }
        }
    }

    override fun getSelectedText(attributes: Array<out AttributedCharacterIterator.Attribute>?): AttributedCharacterIterator? {
        return withTextOperations {
            getSelectedText().also {
                if (logger.isTraceEnabled) {
                    logger.trace("getSelectedText: attributes: $attributes result: $it")
                }
            }?.let {
                AttributedString(it).iterator
            }
        }
    }

    override fun inputMethodTextChanged(event: InputMethodEvent) {
        withTextOperations {
            if (logger.isTraceEnabled) {
                logger.trace("inputMethodTextChanged: event: $event")
            }
            // Decoded items are handed to handleEvent in the order decodeInputMethodEvent yields
            // them. When no operations are attached, the event is only logged at debug level.
            decodeInputMethodEvent(event).forEach {
                handleEvent(it)
            }
        }
    }

    override fun caretPositionChanged(event: InputMethodEvent){
        withTextOperations {
            if (logger.isTraceEnabled) {
                logger.trace("caretPositionChanged: event: $event")
            }
            // Caret changes take the same decode-and-dispatch path as text changes, so handleEvent
            // must cope with both kinds of event.
            decodeInputMethodEvent(event).forEach {
                handleEvent(it)
            }
        }

    }
}
