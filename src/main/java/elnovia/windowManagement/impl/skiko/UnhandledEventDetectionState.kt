/*
 * Decides, for each incoming AWT event, whether an unhandled input should trigger a beep, and
 * returns that decision together with the next immutable state. The caller has to pass the
 * returned state into the call for the following event. The only state is one code point: a key
 * press that will also produce typing stores its character here, and a later non-press key event
 * carrying the same code is then kept silent so the same keystroke does not beep twice. Input
 * method events never change that state, and key releases and consumed key events clear it.
 */
package elnovia.windowManagement.impl.skiko

import com.jetbrains.JBR
import java.awt.AWTEvent
import java.awt.AWTKeyStroke
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.ModifierKey
import elnovia.windowManagement.api.ModifiersState
import elnovia.windowManagement.extensions.ALT_OPTION_ONLY
import elnovia.windowManagement.extensions.CONTROL
import elnovia.windowManagement.extensions.CONTROL_ONLY
import elnovia.windowManagement.extensions.SHIFT
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.willProduceTypingEvent
import elnovia.windowManagement.impl.skiko.keyboard.KeyEventProcessingState
import elnovia.windowManagement.impl.skiko.keyboard.decodeKeyEvent
import elnovia.windowManagement.impl.skiko.keyboard.decodeModifiers
import elnovia.windowManagement.impl.skiko.keyboard.isModifierRefresher
import elnovia.windowManagement.impl.skiko.keyboard.systemShortcuts
import elnovia.windowManagement.impl.skiko.windows.AltGrDetectionState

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
                    // True only when the press decodes to an event and the callback returns false
                    // for it. An undecodable press yields false here.
                    val shouldBeepWouldBeProducedAndEventWasNotConsumed = decodeKeyEvent(
                        event,
                        useKeyCodesFromModifierLayers
                    )
                    ?.let { shouldBeepForUnhandledEvent(it).not() }
                    ?: false

                    when {
                        shouldBeepWouldBeProducedAndEventWasNotConsumed -> {
                            // Example: an unhandled press of 'a' that will type stores 97, so the
                            // following key event with code 97 falls to the final else branch and
                            // stays silent.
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
                        // Dead keys are silent and expect no follow-up character.
                        event.isDeadKey() ->
                            false to copy(expectedCodePointToSkipBeepFor = null)
                        // The press itself stays silent, but its keyChar is stored so a later
                        // event carrying that same code does not beep.
                        event.isDeadKeyWithUnexpectedTyping(keyEventProcessingState.windowsAltGrDetectionState) ->
                            false to copy(expectedCodePointToSkipBeepFor = event.keyChar.code)
                        // Ordinary typing keys do not beep on press, and nothing is stored. The
                        // following non-press event with that character reaches the branch below
                        // and is decided by the callback there.
                        event.keyChar != KeyEvent.CHAR_UNDEFINED &&
                                willProduceTypingEvent(event.keyChar, decodeModifiers(
                                    event,
                                    keyEventProcessingState.windowsAltGrDetectionState
                                )) ->
                            false to copy(null)
                        // Bare modifier presses, modifier refreshers and listed system shortcuts
                        // never beep. A shortcut must match both its key code and its extended
                        // modifiers exactly.
                        event.keyCode.isModifier() -> false to copy(null)
                        isModifierRefresher(event) -> false to copy(null)
                        systemShortcuts.any {
                            it.keyCode == event.keyCode && it.modifiersEx == event.modifiersEx
                        } -> false to copy(null)
                        else -> true to copy(null)
                    }
                }
                // Reached by key events that are neither presses nor releases. When no code point
                // is expected or it differs, the callback decides, and an event that cannot be
                // decoded beeps by default.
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
            // Consumed input method events stay silent. Text or caret changes report true, and the
            // stored expectation passes through unchanged.
            event.isConsumed -> false to this
            event.id == InputMethodEvent.INPUT_METHOD_TEXT_CHANGED -> true to this
            event.id == InputMethodEvent.CARET_POSITION_CHANGED -> true to this
            else -> false to this
        }
        else -> false to this
    }
}

/**
 * True for Alt, AltGr, Control, Shift, Windows and Meta key codes. The set is rebuilt on every
 * call.
 */
internal fun Int.isModifier(): Boolean =
    setOf(
        KeyEvent.VK_ALT_GRAPH, KeyEvent.VK_ALT,
        KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT,
        KeyEvent.VK_WINDOWS, KeyEvent.VK_META
    ).contains(this)

/**
 * Mask of the legacy modifier bits, including BUTTON1_MASK. modifiersEx clears these so key
 * strokes can be compared with KeyEvent.modifiersEx.
 */
private const val JDK_1_3_MODIFIERS = KeyEvent.SHIFT_MASK or
        KeyEvent.CTRL_MASK or KeyEvent.META_MASK or
        KeyEvent.ALT_MASK or KeyEvent.ALT_GRAPH_MASK or KeyEvent.BUTTON1_MASK

// Modifiers of the key stroke without the old-style (JDK 1.3) modifier bits
internal val AWTKeyStroke.modifiersEx: Int
    get() = modifiers and JDK_1_3_MODIFIERS.inv()

// In JDK, KeyEvent.VK_DEAD_GRAVE up to KeyEvent.VK_DEAD_SEMIVOICED_SOUND.
private val deadKeyCodes = 0x80..0x8f

// These combinations of modifiers and keyCodes are expected to produce
// a NUL key char.
private val expectedUnicodeNulCombinations = listOf(
    ModifiersState.ALT_OPTION_ONLY to KeyEvent.VK_NUMPAD0,
    ModifiersState.CONTROL_ONLY to KeyEvent.VK_SPACE,
    ModifiersState.CONTROL_ONLY to KeyEvent.VK_AT,
    ModifiersState(setOf(ModifierKey.CONTROL, ModifierKey.SHIFT)) to KeyEvent.VK_2,
)

/**
 * Requires both an undefined keyChar and a key code in 0x80..0x8f. A dead key code that does carry
 * a character returns false.
 */
internal fun KeyEvent.isDeadKey(): Boolean = when {
    keyChar == KeyEvent.CHAR_UNDEFINED && keyCode in deadKeyCodes -> true
    else -> false
}

/**
 * When the JBR keyboard API is available, a nonzero dead-key stroke makes this true. Otherwise the
 * result comes from the NUL-character check below.
 */
internal fun KeyEvent.isDeadKeyWithUnexpectedTyping(
    windowsAltGrDetectionState: AltGrDetectionState
): Boolean {
    return when {
        JBR.isKeyboardSupported() &&
        JBR.getKeyboard().getKeyEventDeadKeyStroke(this) != 0 -> true
        else -> {
            val modifiersState = decodeModifiers(
                this,
                windowsAltGrDetectionState
            )
            keyChar == '\u0000' && !expectedUnicodeNulCombinations.contains(modifiersState to keyCode)
        }
    }
}
