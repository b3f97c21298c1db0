/*
 * Tests the manager itself: the event loop's first events, running work on the EDT, dispatchEvent,
 * stopping and restarting the loop, dock progress, menu callbacks and quit handlers. Every test
 * uses the loop shared through Awt. The loop test stops that loop and starts it again at its end,
 * so later tests still find it running.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.DockMenu
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.PropertyPresence
import elnovia.windowManagement.extensions.CloseAppRequest
import elnovia.windowManagement.extensions.EventLoopStarted
import elnovia.windowManagement.extensions.EventsCleared
import elnovia.windowManagement.extensions.OpenFilesRequest
import elnovia.windowManagement.extensions.WindowManagerCommands
import elnovia.windowManagement.extensions.WindowManagerPropertyKeys
import elnovia.windowManagement.extensions.closeAppRequest
import elnovia.windowManagement.extensions.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.EventQueue
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class AwtSkikoWindowManagerTest {
  private val wm = Awt.wm

  @Test
  fun `event loop delivers its events, runs work on the EDT and ends on stopApplication`() {
    Awt.start()
    // A snapshot taken after start(). Because events is never cleared, its first entry is the
    // EventLoopStarted from the first start in this JVM.
    val identifiers = Awt.events.map { it.identifier }
    assertEquals(EventLoopStarted.identifier, identifiers.first())
    // After starting, the loop is expected to deliver an OpenFilesRequest with no paths and an
    // EventsCleared event.
    Awt.awaitEvent { it.isOfType(OpenFilesRequest) && (it.payload as OpenFilesRequest).paths.isEmpty() }
    Awt.awaitEvent { it.isOfType(EventsCleared) }

    val ranOn = CompletableFuture<Boolean>()
    // before limits the wait below to an EventsCleared that comes after the invokeLater work.
    val before = Awt.events.size
    wm.execute(WindowManagerCommands.invokeLater) { ranOn.complete(EventQueue.isDispatchThread()) }.getOrThrow()
    assertTrue(ranOn.get(5, TimeUnit.SECONDS))
    Awt.awaitEvent { Awt.events.indexOf(it) >= before && it.isOfType(EventsCleared) }
    val asserted = CompletableFuture<Boolean>()
    // The isDispatchThread command should answer true inside an invokeLaterAssert block and, as
    // the next line checks, false on the test thread.
    wm.execute(WindowManagerCommands.invokeLaterAssert) { asserted.complete(wm.execute(WindowManagerCommands.isDispatchThread, Unit).getOrThrow()) }
    assertTrue(asserted.get(5, TimeUnit.SECONDS))
    assertFalse(wm.execute(WindowManagerCommands.isDispatchThread, Unit).getOrThrow())

    // The deferred that dispatchEvent returns completes with the handler's answer, so marking
    // CloseAppRequest as handled makes await give Handled.
    Awt.handler = { if (it.isOfType(CloseAppRequest)) EventHandlerResult.Handled else EventHandlerResult.Unhandled }
    assertEquals(EventHandlerResult.Handled, runBlocking { wm.execute(WindowManagerCommands.dispatchEvent, closeAppRequest()).getOrThrow().await() })
    // With this property at "false" the dispatchEvent command reports failure. It is set back to
    // "true", the value start() set, before anything else runs.
    System.setProperty("fleet.test.mode", "false")
    assertTrue(wm.execute(WindowManagerCommands.dispatchEvent, closeAppRequest()).isFailure)
    System.setProperty("fleet.test.mode", "true")
    Awt.handler = { EventHandlerResult.Unhandled }

    // A second runEventLoop while one is already running is expected to fail.
    assertTrue(wm.execute(WindowManagerCommands.runEventLoop) { EventHandlerResult.Handled }.isFailure)
    // The thread is captured before stopping, because a later start() replaces loopThread.
    val loop = Awt.loopThread!!
    wm.execute(WindowManagerCommands.stopApplication, Unit).getOrThrow()
    loop.join(5000)
    assertFalse(loop.isAlive)
    // Restarts the loop for later tests. loopThread is not null here, so init and warmup are
    // skipped.
    Awt.start()
  }

  @Test
  fun `dock progress is set and read back through the manager's own member`() {
    Awt.start()
    // The value is wrapped in PropertyPresence, and getOrNull unwraps it when it is read back.
    wm.set(WindowManagerPropertyKeys.dockProgress, PropertyPresence.Present(40.0)).getOrThrow()
    assertEquals(40.0, wm[WindowManagerPropertyKeys.dockProgress]?.getOrNull())
  }

  @Test
  fun `manager commands answer as the platform allows`() {
    Awt.start()
    // getSystemSelection must give a value, and updating the dock with an empty menu gives an
    // empty list.
    assertNotNull(wm.execute(WindowManagerCommands.getSystemSelection, Unit).getOrThrow())
    assertEquals(emptyList<Any>(), wm.execute(WindowManagerCommands.updateDockMenu, DockMenu(emptyList())).getOrThrow())

    var ran = false
    // The returned callback's cookie is the key of the lambda in menuCallbacks. Calling the stored
    // entry runs the lambda, and terminateLambda removes the entry.
    val callback = wm.execute(WindowManagerCommands.registerMenuHandler) { ran = true }.getOrThrow()
    AwtSkikoWindowManager.menuCallbacks[callback.cookie]!!()
    assertTrue(ran)
    callback.terminateLambda()
    assertFalse(AwtSkikoWindowManager.menuCallbacks.containsKey(callback.cookie))

    val asked = mutableListOf<String>()
    // Quit handlers are registered by name. canQuitSafe is false when any handler answers false,
    // and both handlers are asked, compared as a set because their order is not checked.
    wm.execute(WindowManagerCommands.putQuitHandler, "no" to { asked += "no"; false }).getOrThrow()
    wm.execute(WindowManagerCommands.putQuitHandler, "yes" to { asked += "yes"; true }).getOrThrow()
    assertFalse(wm.execute(WindowManagerCommands.canQuitSafe, Unit).getOrThrow())
    assertEquals(setOf("no", "yes"), asked.toSet())
    // Passing null removes the named handler. Once "no" is gone, the only handler left answers
    // true.
    wm.execute(WindowManagerCommands.putQuitHandler, "no" to null).getOrThrow()
    assertTrue(wm.execute(WindowManagerCommands.canQuitSafe, Unit).getOrThrow())
    // Removes the last handler so later tests start with none.
    wm.execute(WindowManagerCommands.putQuitHandler, "yes" to null).getOrThrow()
  }
}
