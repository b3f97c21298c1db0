/*
 * Decodes AWT key events into the library's keyboard events. Keys are named like the AWT virtual
 * key constants without their VK_ prefix; a key of another layout is named by its character.
 */
package elnovia.windowManagement.impl.skiko.keyboard

import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.Key
import elnovia.windowManagement.api.ModifierKey
import elnovia.windowManagement.api.ModifiersState
import elnovia.windowManagement.extensions.ALT
import elnovia.windowManagement.extensions.ALT_GRAPH
import elnovia.windowManagement.extensions.CONTROL
import elnovia.windowManagement.extensions.META
import elnovia.windowManagement.extensions.SHIFT
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.impl.skiko.AwtSkikoWindow
import elnovia.windowManagement.impl.skiko.targetWindow
import elnovia.windowManagement.impl.skiko.windows.AltGrDetectionState
import elnovia.windowManagement.impl.skiko.windows.after

private const val UNICODE_KEY_CODE_OFFSET = 0x01000000

private val keyCodesByName: Map<String, Int> by lazy {
  KeyEvent::class.java.fields
    .filter { it.name.startsWith("VK_") && it.type == Int::class.javaPrimitiveType && it.name != "VK_UNDEFINED" }
    .associate { it.name.removePrefix("VK_") to it.getInt(null) }
}

private val keyNamesByCode: Map<Int, String> by lazy {
  keyCodesByName.entries.associate { (name, code) -> code to name }
}

private fun keyOf(keyCode: Int): Key? =
  keyNamesByCode[keyCode]?.let(::Key)
  ?: if (keyCode > UNICODE_KEY_CODE_OFFSET) Key(String(Character.toChars(keyCode - UNICODE_KEY_CODE_OFFSET))) else null

/** The AWT key code of this key, or VK_UNDEFINED for a name AWT does not know. */
internal fun Key.toAWTKeyCode(): Int =
  keyCodesByName[name]
  ?: name.singleOrNull()?.let { KeyEvent.getExtendedKeyCodeForChar(it.code) }
  ?: KeyEvent.VK_UNDEFINED

internal fun decodeModifiersEx(modifiersEx: Int, windowsAltGrDetectionState: AltGrDetectionState = AltGrDetectionState.EMPTY): ModifiersState {
  val altGr = windowsAltGrDetectionState.isAltGrPressed
  return ModifiersState(buildSet {
    if (modifiersEx and InputEvent.SHIFT_DOWN_MASK != 0) add(ModifierKey.SHIFT)
    if (modifiersEx and InputEvent.META_DOWN_MASK != 0) add(ModifierKey.META)
    if (modifiersEx and InputEvent.ALT_GRAPH_DOWN_MASK != 0 || altGr) add(ModifierKey.ALT_GRAPH)
    // With Alt Gr held on Windows, Ctrl and Alt are reported too; they count only when really pressed.
    if (modifiersEx and InputEvent.CTRL_DOWN_MASK != 0 && (!altGr || windowsAltGrDetectionState.isControlReallyPressed)) add(ModifierKey.CONTROL)
    if (modifiersEx and InputEvent.ALT_DOWN_MASK != 0 && (!altGr || windowsAltGrDetectionState.isAltReallyPressed)) add(ModifierKey.ALT)
  })
}

internal fun decodeModifiers(event: KeyEvent, windowsAltGrDetectionState: AltGrDetectionState): ModifiersState =
  decodeModifiersEx(event.modifiersEx, windowsAltGrDetectionState)

/** The AWT *_DOWN_MASK bits of the modifiers. */
internal fun encodeModifiers(modifiersState: ModifiersState): Int =
  modifiersState.modifiers.fold(0) { mask, modifier ->
    mask or when (modifier) {
      ModifierKey.SHIFT -> InputEvent.SHIFT_DOWN_MASK
      ModifierKey.CONTROL -> InputEvent.CTRL_DOWN_MASK
      ModifierKey.ALT -> InputEvent.ALT_DOWN_MASK
      ModifierKey.META -> InputEvent.META_DOWN_MASK
      ModifierKey.ALT_GRAPH -> InputEvent.ALT_GRAPH_DOWN_MASK
      else -> 0
    }
  }

/** A key press that only tells the state of a lock or modifier, and types or commands nothing. */
internal fun isModifierRefresher(event: KeyEvent): Boolean =
  event.keyCode in setOf(KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_NUM_LOCK, KeyEvent.VK_SCROLL_LOCK) ||
  event.keyCode == KeyEvent.VK_UNDEFINED && event.keyChar == KeyEvent.CHAR_UNDEFINED

/**
 * A press or release as keyboard input, a typed character as text input; null for a typed control
 * character or an event of no window. With [useKeyCodesFromModifierLayers] the key is the one of
 * the character that the layout produces.
 */
internal fun decodeKeyEvent(event: KeyEvent, useKeyCodesFromModifierLayers: Boolean): Event<WindowEvent>? =
  event.targetWindow()?.let { decodeKeyEvent(event, it, decodeModifiersEx(event.modifiersEx), useKeyCodesFromModifierLayers) }

private fun decodeKeyEvent(event: KeyEvent, window: AwtSkikoWindow, modifiers: ModifiersState, useKeyCodesFromModifierLayers: Boolean): Event<WindowEvent>? {
  return when (event.id) {
    KeyEvent.KEY_TYPED ->
      if (event.keyChar == KeyEvent.CHAR_UNDEFINED || event.keyChar.isISOControl()) null
      else Event(WindowEvent.TextInput, WindowEvent.TextInput(window.windowId, event.keyChar.toString(), event.`when`))
    else -> {
      val keyCode =
        if (useKeyCodesFromModifierLayers && event.keyChar != KeyEvent.CHAR_UNDEFINED && !event.keyChar.isISOControl())
          KeyEvent.getExtendedKeyCodeForChar(event.keyChar.code)
        else event.keyCode
      Event(WindowEvent.KeyboardInput, WindowEvent.KeyboardInput(
        window.windowId, keyOf(keyCode), event.id == KeyEvent.KEY_PRESSED, modifiers, event.`when`))
    }
  }
}

/**
 * What the key events have told so far: the modifiers, the Windows Alt Gr state, and whether the
 * last key press was handled, in which case the character it types is not delivered.
 */
internal data class KeyEventProcessingState(
  val modifiers: ModifiersState = ModifiersState.NONE,
  val windowsAltGrDetectionState: AltGrDetectionState = AltGrDetectionState.EMPTY,
  val lastKeyPressHandled: Boolean = false,
) {
  fun eventsAndNewStateFor(event: KeyEvent, useKeyCodesFromModifierLayers: Boolean): Pair<List<Event<*>>, KeyEventProcessingState> {
    val altGrState = windowsAltGrDetectionState.after(event) ?: AltGrDetectionState.EMPTY
    val window = event.targetWindow()
      ?: return emptyList<Event<*>>() to copy(windowsAltGrDetectionState = altGrState)
    val newModifiers = if (event.id == KeyEvent.KEY_TYPED) modifiers else decodeModifiers(event, altGrState)
    val events = buildList {
      if (newModifiers != modifiers) add(WindowEvent.modifiersChanged(window.windowId, newModifiers, event.`when`))
      if (event.id != KeyEvent.KEY_TYPED || !lastKeyPressHandled) decodeKeyEvent(event, window, newModifiers, useKeyCodesFromModifierLayers)?.let(::add)
    }
    val handled = lastKeyPressHandled && event.id != KeyEvent.KEY_PRESSED
    return events to KeyEventProcessingState(newModifiers, altGrState, handled)
  }

  fun afterProcessedKeyboardInputEvent(e: Event<WindowEvent.KeyboardInput>, result: EventHandlerResult): KeyEventProcessingState =
    if (e.payload.pressed) copy(lastKeyPressHandled = result == EventHandlerResult.Handled) else this
}
