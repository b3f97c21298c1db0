/*
 * Wraps a Skia rendering layer for one window and routes AWT input-method events to whichever text
 * input is active. An adapter object holds the active input id and its operations.
 * setActiveTextInput and dropActiveTextInput update that pair and turn input methods on or off as
 * it goes from empty to filled and back. The same adapter answers input method requests, and
 * isDisposed follows dispose and addNotify.
 */
package elnovia.windowManagement.impl.skiko

import java.awt.Component
import java.awt.Graphics
import java.awt.im.InputMethodRequests
import java.awt.event.KeyAdapter
import javax.accessibility.Accessible
import elnovia.windowManagement.api.TextInputOperations
import org.jetbrains.skia.PixelGeometry
import org.jetbrains.skiko.GraphicsApi
import org.jetbrains.skiko.SkiaLayer
import org.jetbrains.skiko.SkiaLayerAnalytics

internal typealias TextInputId = Any

internal class SkiaLayerWrapper(
    val windowId: Long,
    accessibleFactory: (Component) -> Accessible,
    analytics: SkiaLayerAnalytics,
    renderApi: GraphicsApi,
    pixelGeometry: PixelGeometry
) : SkiaLayer(
    externalAccessibleFactory = accessibleFactory,
    renderApi = renderApi,
    analytics = analytics,
    pixelGeometry = pixelGeometry,
) {

    /**
     * Serves as both the input method listener and the requests object; the methods below set or
     * clear its id and operations together, and activeTextInput reads both.
     */
    private val textInputOperationsAdapter = TextInputOperationsAdapter(this, null, null)

    /**
     * Set by dispose and cleared when addNotify attaches the layer again, so it reflects whichever
     * of the two ran last.
     */
    var isDisposed: Boolean = false
        private set

    init {
        transparency = true
        // Calls the superclass version, which skips the logging and endComposition in the
        // override; input methods stay off until a text input is set.
        super.enableInputMethods(false)
        // An empty key listener so that the canvas has key events enabled
        canvas.addKeyListener(object : KeyAdapter() {
        })
        addInputMethodListener(textInputOperationsAdapter)
    }

    override fun doLayout() {
        super.doLayout()
        AwtSkikoWindowManager.logger.debug { "AWT doLayout called for $windowId" }
    }

    override fun paint(g: Graphics) {
        super.paint(g)
        AwtSkikoWindowManager.logger.debug { "AWT repaint called for $windowId" }
    }

    val activeTextInput: Pair<TextInputId, TextInputOperations>?
        get() = if (textInputOperationsAdapter.textInputId != null && textInputOperationsAdapter.textInputOperations != null) {
            textInputOperationsAdapter.textInputId!! to textInputOperationsAdapter.textInputOperations!!
        } else null

    fun setActiveTextInput(textInputId: TextInputId, textInputOperations: TextInputOperations) {
        TextInputOperationsAdapter.logger.trace {
            "setActiveTextInput: textInputId:\u3000$textInputId textInputOperations: $textInputOperations"
        }
        // Switching to a different id first drops the old input, which ends any composition.
        // Passing the same id again only replaces its operations.
        if (textInputOperationsAdapter.textInputId != null && textInputOperationsAdapter.textInputId != textInputId) {
            dropActiveTextInput()
        }
        // Captured before the fields change, so input methods are enabled only on the move from no
        // active input to one.
        val wasDisabled = textInputOperationsAdapter.textInputOperations == null
        textInputOperationsAdapter.textInputId = textInputId
        textInputOperationsAdapter.textInputOperations = textInputOperations
        if (wasDisabled) {
            enableInputMethods(true)
        }
    }

    fun dropActiveTextInput() {
        TextInputOperationsAdapter.logger.trace {
            "dropActiveTextInput"
        }
        // Does nothing when no input is active, so a second call has no effect.
        if (textInputOperationsAdapter.textInputOperations != null) {
            enableInputMethods(false)
            textInputOperationsAdapter.textInputId = null
            textInputOperationsAdapter.textInputOperations = null
        }
    }

    override fun getInputMethodRequests(): InputMethodRequests {
        return textInputOperationsAdapter
    }

    override fun enableInputMethods(enable: Boolean) {
        if (enable) {
            TextInputOperationsAdapter.logger.trace {
                "enable input methods"
            }
            super.enableInputMethods(true)
        } else {
            TextInputOperationsAdapter.logger.trace {
                "disable input methods"
            }
            // Finishes any pending composition before input methods are switched off.
            inputContext.endComposition()
            super.enableInputMethods(false)
        }
    }

    override fun requestFocusInWindow(): Boolean {
        // Focus goes to the canvas, which has key events enabled by the listener added in init.
        return canvas.requestFocusInWindow()
    }

    override fun addNotify() {
        super.addNotify()
        isDisposed = false
    }

    override fun removeNotify() {
        // Lets the input context release the canvas before the superclass detaches the layer.
        inputContext.removeNotify(canvas)
        super.removeNotify()
    }

    override fun dispose() {
        super.dispose()
        isDisposed = true
    }

}
