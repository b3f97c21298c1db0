/*
 * Translates each AWT event into window-manager events, threading three shared atomic states
 * through the calls: pressed mouse buttons, keyboard processing state and unhandled-event
 * detection state. Each decoded event first invalidates the cached window properties it affects.
 * The events are then emitted one by one, and each keyboard result is fed back into the keyboard
 * state. Finally the AWT input event is consumed if any handler handled it, and a beep may sound
 * for unhandled input. All three states are read with !!, so they must be set before the first
 * event arrives.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.AWTEvent
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.util.concurrent.atomic.AtomicReference

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.MouseButton
import elnovia.windowManagement.api.letIfIs
import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.WindowPropertyKeys
import elnovia.windowManagement.extensions.beep
import elnovia.windowManagement.extensions.getWindowId
import elnovia.windowManagement.impl.skiko.keyboard.KeyEventProcessingState

/**
 * Each state is replaced wholesale after an event: the value read before the event produces the
 * events, and the returned value is stored for the next event.
 */
internal class AwtSkikoWindowManagerAwtEventListener(val pressedMouseButtons: AtomicReference<Set<MouseButton>?>,
                       val keyEventProcessingState: AtomicReference<KeyEventProcessingState?>,
                       val unhandledEventDetectionState: AtomicReference<UnhandledEventDetectionState?>) : (AWTEvent) -> Unit {
    override fun invoke(event: AWTEvent) {
        // Called before anything else, as in every task this package runs on the event queue.
        AwtSkikoWindowManager.updateEdt()

        if (AwtSkikoWindowManager.logger.isTraceEnabled)
            AwtSkikoWindowManager.logger.trace("Received AWT event $event")

        val events: List<Event<*>> = when (event) {
            is MouseEvent -> {
                // The set of buttons held before the event decides which mouse events are
                // produced, and the set held afterwards is stored for the next mouse event.
                val (mouseEvents, pressedMouseButtonsAfterEvent) = event.eventsAndPressedMouseButtonsAfter(pressedMouseButtons.get()!!)
                pressedMouseButtons.set(pressedMouseButtonsAfterEvent)
                mouseEvents
            }

            is KeyEvent -> {
                // Decoding depends on the current keyboard state and on whether key codes from
                // modifier layers are used, and yields both the events and the next state.
                val (keyboardEvents, keyEventProcessingStateAfterEvent) = keyEventProcessingState.get()!!.eventsAndNewStateFor(event,
                    AwtSkikoWindowManager.useKeyCodesFromModifierLayers)
                keyEventProcessingState.set(keyEventProcessingStateAfterEvent)
                keyboardEvents
            }

            is java.awt.event.WindowEvent -> {
                // A window event decodes to at most one event; null produces nothing.
                val windowEvent = decodeWindowEvent(event)
                if (windowEvent == null) emptyList() else listOf(windowEvent)
            }

            is FocusEvent -> {
                val targetWindow = with(AwtSkikoWindowManager) { event.targetWindowForEvent() }
                // Moves the focus back to the Skiko canvas when it is lost to another component of the window
                if (targetWindow != null &&
                    !event.isTemporary &&
                    (event.id == FocusEvent.FOCUS_LOST && event.component == targetWindow.layer.canvas ||
                        event.id == FocusEvent.FOCUS_GAINED && event.component != targetWindow.layer.canvas)) {
                    targetWindow.layer.canvas.requestFocusInWindow()
                    if (AwtSkikoWindowManager.logger.isErrorEnabled) {
                        AwtSkikoWindowManager.logger.error("Skiko canvas lost focus because of ${event.getCause()}")
                    }
                }
                // Focus events themselves never produce emitted events; they only restore the
                // canvas focus.
                emptyList()
            }

            else -> {
                // MouseEvent, KeyEvent, WindowEvent and FocusEvent are all ComponentEvent
                // subclasses, so this branch only sees other component events, such as moves,
                // resizes and shows; any non-component event produces nothing.
                if (event is ComponentEvent)
                    listOfNotNull(decodeComponentEvent(event))
                else
                    emptyList()
            }
        }
        for (item in events) {
            // A focus-change event first runs the focus-loss reset on the shared keyboard state,
            // before property invalidation and before the event is emitted.
            item.letIfIs(WindowEvent.FocusChanged, AwtSkikoWindowManagerFocusLossModifiersReset(keyEventProcessingState))
            // An event whose window id is not registered skips invalidation but is still emitted
            // below.
            val window = AwtSkikoWindowManager.windowsById[item.getWindowId()]
            if (window != null) {
                when (item.identifier) {
                    WindowEvent.Resized.identifier -> {
                        // The frame is laid out again before the size properties are invalidated.
                        // Maximized is invalidated on both resizes and moves, since either can
                        // change it.
                        window.jFrame.validate()
                        window.invalidate(WindowPropertyKeys.size)
                        window.invalidate(WindowPropertyKeys.contentSize)
                        window.invalidate(WindowPropertyKeys.maximized)
                    }
                    WindowEvent.Moved.identifier -> {
                        window.invalidate(WindowPropertyKeys.position)
                        window.invalidate(WindowPropertyKeys.screenRelativeContentPosition)
                        window.invalidate(WindowPropertyKeys.maximized)
                    }
                    WindowEvent.FullScreenChanged.identifier -> {
                        window.invalidate(WindowPropertyKeys.fullScreen)
                    }
                    WindowEvent.ScaleFactorChanged.identifier -> {
                        window.invalidate(WindowPropertyKeys.devicePixelRatio)
                        window.invalidate(WindowPropertyKeys.contentPosition)
                    }
                    WindowEvent.VisibilityChanged.identifier -> {
                        window.invalidate(WindowPropertyKeys.visible)
                    }
                    WindowEvent.FocusChanged.identifier -> {
                        window.invalidate(WindowPropertyKeys.focused)
                        // The timestamp is stored before its property is invalidated, so a re-read
                        // sees the new value.
                        window.focusTimestamp = System.currentTimeMillis()
                        window.invalidate(WindowPropertyKeys.focusTimestamp)
                    }
                }
            }
        }

        if (AwtSkikoWindowManager.logger.isTraceEnabled) {
            AwtSkikoWindowManager.logger.trace("Mapped incoming AWT event to $events")
        }

        // With no decoded events nothing is emitted, the AWT event is not consumed and the
        // unhandled-event state stays unchanged.
        if (events.isNotEmpty()) {
            // Events are emitted in order. Each keyboard input result updates the keyboard state
            // immediately, so later events in the same batch see the updated state.
            val results: List<EventHandlerResult> = events.map {
                val result = AwtSkikoWindowManager.emitEvent(it)
                it.letIfIs(WindowEvent.KeyboardInput) { keyboardInputEvent ->
                    keyEventProcessingState.set(keyEventProcessingState.get()!!.afterProcessedKeyboardInputEvent(keyboardInputEvent, result))
                }
                result
            }

            if (AwtSkikoWindowManager.logger.isTraceEnabled)
                AwtSkikoWindowManager.logger.trace("Received $results from handling events")

            // Only input events are consumed, and only when at least one handler returned Handled.
            if (results.any { it == EventHandlerResult.Handled } && event is InputEvent) {
                event.consume()
            }

            // The beep decision uses the keyboard state after the whole batch and the manager's
            // unhandled-event predicate; the new detection state is stored after any beep.
            val (shouldBeep, unhandledEventDetectionStateAfterEvent) = unhandledEventDetectionState.get()!!.shouldBeepAndNewStateAfter(event,
                keyEventProcessingState.get()!!,
                AwtSkikoWindowManager.useKeyCodesFromModifierLayers,
                AwtSkikoWindowManager.shouldBeepForUnhandledEvent)
            if (shouldBeep) {
                if (AwtSkikoWindowManager.logger.isDebugEnabled)
                    AwtSkikoWindowManager.logger.debug("Beeping for $event")
                AwtSkikoWindowManager.beep()
            }
            unhandledEventDetectionState.set(unhandledEventDetectionStateAfterEvent)
        }
    }
}
