package elnovia.windowManagement.impl.skiko

import java.awt.AWTEvent
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.willProduceTypingEvent
import elnovia.windowManagement.impl.skiko.keyboard.KeyEventProcessingState
import elnovia.windowManagement.impl.skiko.keyboard.decodeKeyEvent
import elnovia.windowManagement.impl.skiko.keyboard.decodeModifiers
import elnovia.windowManagement.impl.skiko.keyboard.isModifierRefresher
import elnovia.windowManagement.impl.skiko.keyboard.systemShortcuts

internal data class UnhandledEventDetectionState(
    val expectedCodePointToSkipBeepFor: Int? = null
) {
    fun shouldBeepAndNewStateAfter(
        event: AWTEvent,
        keyEventProcessingState: KeyEventProcessingState,
        useKeyCodesFromModifierLayers: Boolean,
        shouldBeepForUnhandledEvent: (Event<WindowEvent>) -> Boolean
    ): Pair<Boolean, UnhandledEventDetectionState> = when(event) {
        is KeyEvent -> {
            when {
                event.isConsumed -> false to copy(null)
                event.id == KeyEvent.KEY_RELEASED -> false to copy(null)
                event.id == KeyEvent.KEY_PRESSED -> {
                    val shouldBeepWouldBeProducedAndEventWasNotConsumed = decodeKeyEvent(
                        event,
                        useKeyCodesFromModifierLayers
                    )
                    ?.let { shouldBeepForUnhandledEvent(it).not() }
                    ?: false

                    when {
                        shouldBeepWouldBeProducedAndEventWasNotConsumed -> {
                            if(event.keyChar != KeyEvent.CHAR_UNDEFINED &&
                                willProduceTypingEvent(event.keyChar, decodeModifiers(
                                    event,
                                    keyEventProcessingState.windowsAltGrDetectionState
                                ))
                            ) {
                                // to avoid double beep
                                false to copy(expectedCodePointToSkipBeepFor = event.keyChar.code)
                            } else {
                                false to copy(null)
                            }
                        }
                        event.isDeadKey() ->
                            false to copy(expectedCodePointToSkipBeepFor = null)
                        event.isDeadKeyWithUnexpectedTyping(keyEventProcessingState.windowsAltGrDetectionState) ->
                            false to copy(expectedCodePointToSkipBeepFor = event.keyChar.code)
                        event.keyChar != KeyEvent.CHAR_UNDEFINED &&
                                willProduceTypingEvent(event.keyChar, decodeModifiers(
                                    event,
                                    keyEventProcessingState.windowsAltGrDetectionState
                                )) ->
                            false to copy(null)
                        event.keyCode.isModifier() -> false to copy(null)
                        isModifierRefresher(event) -> false to copy(null)
                        systemShortcuts.any {
                            it.keyCode == event.keyCode && it.modifiersEx == event.modifiersEx
                        } -> false to copy(null)
                        else -> true to copy(null)
                    }
                }
                expectedCodePointToSkipBeepFor == null ||
                        expectedCodePointToSkipBeepFor != event.keyChar.code -> {
                    val shouldBeep = decodeKeyEvent(event, useKeyCodesFromModifierLayers)
                        ?.let(shouldBeepForUnhandledEvent)
                        ?: true
                    shouldBeep to copy(null)
                }
                else -> false to copy(null)
            }
        }
        is InputMethodEvent -> when {
            event.isConsumed -> false to this
            event.id == InputMethodEvent.INPUT_METHOD_TEXT_CHANGED -> true to this
            event.id == InputMethodEvent.CARET_POSITION_CHANGED -> true to this
            else -> false to this
        }
        else -> false to this
    }
}
