/*
 * Backs a Boolean window property that reports and switches full screen for an AwtSkikoWindow. On
 * macOS a switch is only requested through the native toggle, and the listener installed at
 * construction moves the state as the system reports progress. On Windows and other systems the
 * frame is resized to its screen's bounds and made the device's full-screen window directly, with
 * the prior bounds, decoration and visibility kept in the Entered state for exit. Every state
 * change goes through setState, which invalidates the property and emits a change event later on
 * the Swing event thread.
 */
package elnovia.windowManagement.impl.skiko

import com.apple.eawt.Application
import com.apple.eawt.FullScreenListener
import com.apple.eawt.FullScreenUtilities
import com.apple.eawt.event.FullScreenEvent

import fleet.util.Os

import javax.swing.JFrame
import javax.swing.SwingUtilities

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import elnovia.windowManagement.extensions.WindowEvent
import elnovia.windowManagement.extensions.WindowPropertyKeys

class FullScreenDelegate(val thisRef: AwtSkikoWindow) : ReadWriteProperty<AwtSkikoWindow, Boolean> {

    /**
     * Starts NotEntered; only Entered carries the frame state needed to undo full screen, so exit
     * outside macOS requires it.
     */
    private var state: FullScreenState = FullScreenState.NotEntered

    init {
        if (Os.INSTANCE.isMac) {
            FullScreenUtilities.addFullScreenListenerTo(thisRef.jFrame, object : FullScreenListener {
                override fun windowEnteringFullScreen(event: FullScreenEvent) {
                    setState(FullScreenState.Entering)
                }

                override fun windowExitingFullScreen(event: FullScreenEvent) {
                    setState(FullScreenState.Exiting)
                }

                override fun windowEnteredFullScreen(event: FullScreenEvent) {
                    setState(
                        FullScreenState.Entered(
                            previousJFrameState = currentState(thisRef.jFrame)
                        )
                    )
                    // Title bar insets are invalidated only when a transition has finished, not
                    // while it is in progress.
                    thisRef.invalidate(WindowPropertyKeys.customTitleBarInsets)
                }

                override fun windowExitedFullScreen(event: FullScreenEvent) {
                    setState(FullScreenState.NotEntered)
                    thisRef.invalidate(WindowPropertyKeys.customTitleBarInsets)
                }

            })
        }
    }

    private fun setState(value: FullScreenState) {
        this.state = value
        // The field is assigned at once, so getValue sees the new state immediately, while
        // invalidation and the event run later on the Swing event thread; the event's Boolean is
        // read then, so it reflects the state at that moment rather than value.
        SwingUtilities.invokeLater {
            thisRef.invalidate(WindowPropertyKeys.fullScreen)
            thisRef.emitEvent(WindowEvent.fullScreenChanged(thisRef.windowId, stateAsBoolean()))
        }
    }

    /**
     * Exiting still counts as full screen and Entering does not, so the result changes only when a
     * transition completes: Entering gives false, Entered true, Exiting true, NotEntered false.
     */
    private fun stateAsBoolean() =
        state is FullScreenState.Entered || state == FullScreenState.Exiting

    override fun getValue(
        thisRef: AwtSkikoWindow,
        property: KProperty<*>
    ): Boolean =
        stateAsBoolean()

    override fun setValue(
        thisRef: AwtSkikoWindow,
        property: KProperty<*>,
        value: Boolean
    ) {
        // True requests entry unless already Entered, and false requests exit from any state but
        // NotEntered, so setting the value the property already has is ignored once a transition
        // has finished.
        if (state !is FullScreenState.Entered && value) {
            enterFullScreen(thisRef)
        }
        if (state != FullScreenState.NotEntered && !value) {
            exitFullScreen(thisRef)
        }
    }

    private fun enterFullScreen(window: AwtSkikoWindow) {
        when (Os.INSTANCE.type) {
            Os.Type.MacOS -> {
                // Only a request: the state changes arrive through the listener registered in
                // init.
                Application.getApplication()
                    .requestToggleFullScreen(window.jFrame)
            }

            Os.Type.Windows -> {
                // Captured before any change so exit can restore the original decoration, bounds
                // and visibility.
                val previousJFrameState = currentState(window.jFrame)
                if (!window.jFrame.isUndecorated) {
                    // AWT lets decoration change only on a non-displayable frame, so it is
                    // disposed first; visibility is set again below from the saved state.
                    window.jFrame.dispose()
                    window.jFrame.isUndecorated = true
                }
                val screen = window.jFrame.graphicsConfiguration.device
                window.jFrame.bounds = screen.defaultConfiguration.bounds
                screen.fullScreenWindow = window.jFrame
                window.jFrame.isVisible = previousJFrameState.isVisible
                setState(FullScreenState.Entered(previousJFrameState))
            }

            else -> {
                val previousJFrameState = currentState(window.jFrame)
                val screen = window.jFrame.graphicsConfiguration.device
                window.jFrame.bounds = screen.defaultConfiguration.bounds
                screen.fullScreenWindow = window.jFrame
                setState(FullScreenState.Entered(previousJFrameState))
            }
        }
    }

    private fun exitFullScreen(window: AwtSkikoWindow) {
        when (Os.INSTANCE.type) {
            Os.Type.MacOS -> {
                Application.getApplication().requestToggleFullScreen(window.jFrame)
            }

            Os.Type.Windows -> {
                // Outside macOS, exit needs the state saved on entry and fails with
                // IllegalArgumentException when the state is not Entered.
                val previousJFrameState = requireNotNull(state as? FullScreenState.Entered) {
                    "Cannot exit full screen state with current state $state"
                }.previousJFrameState
                // The frame is disposed only when it was decorated before entry, since
                // restoreState then sets isUndecorated back to false.
                if (!previousJFrameState.isUndecorated) {
                    window.jFrame.dispose()
                }

                val screen = window.jFrame.graphicsConfiguration.device
                screen.fullScreenWindow = null
                restoreState(window, previousJFrameState)
                setState(FullScreenState.NotEntered)
            }

            else -> {
                val previousJFrameState = requireNotNull(state as? FullScreenState.Entered) {
                    "Cannot exit full screen state with current state $state"
                }.previousJFrameState
                val screen = window.jFrame.graphicsConfiguration.device
                screen.fullScreenWindow = null
                window.jFrame.bounds = previousJFrameState.bounds
                window.jFrame.isVisible = previousJFrameState.isVisible
                setState(FullScreenState.NotEntered)
            }
        }
    }

}

/**
 * Snapshot of the three frame properties that full screen changes.
 */
private fun currentState(frame: JFrame) =
    JFrameState(frame.bounds, frame.isUndecorated, frame.isVisible)

/**
 * Decoration is set before bounds, and visibility comes last.
 */
private fun restoreState(window: AwtSkikoWindow, jFrameState: JFrameState) {
    window.jFrame.isUndecorated = jFrameState.isUndecorated
    window.jFrame.bounds = jFrameState.bounds
    window.jFrame.isVisible = jFrameState.isVisible
}
