/*
 * Keeps one window manager and one running event loop for every test in the JVM, with helpers for
 * waiting on AWT. start() initializes the manager on its first call, then runs the event loop on a
 * daemon thread. That thread appends each delivered event to events and passes it to the
 * replaceable handler, and start() returns once EventLoopStarted has arrived. Tests build windows
 * with createWindow, run code on the EDT through onEdt, and poll for results with awaitValue and
 * awaitEvent. events is never cleared, so a test that wants only new events records its size first
 * and filters by index.
 */
package elnovia.windowManagement.impl.skiko

import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.MutableBoundedOpenPropertyMap
import elnovia.windowManagement.api.Size
import elnovia.windowManagement.api.Window
import elnovia.windowManagement.extensions.EventLoopStarted
import elnovia.windowManagement.extensions.WindowManagerCommands
import elnovia.windowManagement.extensions.WindowPropertyKeys
import fleet.reporting.fus.api.FusApi
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import java.awt.Robot
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import javax.swing.SwingUtilities
import kotlin.concurrent.thread
import kotlin.reflect.KClass

/** Starts AwtSkikoWindowManager once for the test JVM, as an application does, and records every event it delivers. */
internal object Awt {
  val wm = AwtSkikoWindowManager
  /**
   * The loop thread appends to this list while test threads iterate and index it, which a
   * copy-on-write list allows without locking.
   */
  val events = CopyOnWriteArrayList<Event<*>>()
  /**
   * Volatile, so a handler that a test thread sets is seen by the loop thread on the next event.
   * Its result becomes the loop callback's answer, and tests that change it set it back to
   * Unhandled.
   */
  @Volatile
  var handler: (Event<*>) -> EventHandlerResult = { EventHandlerResult.Unhandled }
  /**
   * Null only before the first start(), which uses that to decide whether init and warmup still
   * have to run.
   */
  var loopThread: Thread? = null
    private set

  /**
   * Synchronized, so two callers cannot start two loops. If the loop is alive this is a no-op; if
   * it has ended, for example after stopApplication, a new loop starts without initializing the
   * manager again.
   */
  @Synchronized
  fun start() {
    if (loopThread?.isAlive == true) return
    if (loopThread == null) {
      System.setProperty("fleet.test.mode", "true")
      wm.init(System.getProperty("skiko.native.dir"), object : FusApi {}, "tests")
      runBlocking { wm.warmup() }
    }
    val started = CountDownLatch(1)
    loopThread = thread(isDaemon = true, name = "event loop") {
      wm.execute(WindowManagerCommands.runEventLoop) { event ->
        events += event
        // Events are recorded before the latch opens, so EventLoopStarted is already in events
        // when start() returns. getOrThrow rethrows a failed runEventLoop on this thread, which
        // ends the thread.
        if (event.isOfType(EventLoopStarted)) started.countDown()
        handler(event)
      }.getOrThrow()
    }
    // start() fails if EventLoopStarted does not arrive within 10 seconds.
    check(started.await(10, TimeUnit.SECONDS))
  }

  /**
   * invokeAndWait returns only after the block has run, so result is set by then. runCatching
   * rethrows the block's own exception on the caller's thread instead of the
   * InvocationTargetException that invokeAndWait would throw. invokeAndWait cannot be called from
   * the EDT itself.
   */
  fun <T> onEdt(block: () -> T): T {
    var result: Result<T>? = null
    SwingUtilities.invokeAndWait { result = runCatching(block) }
    return result!!.getOrThrow()
  }

  /** Lets AWT handle what is queued. */
  fun idle() {
    // waitForIdle lets the system queue drain. The empty onEdt then waits for everything queued
    // before it, since the EDT runs work in order.
    Robot().waitForIdle()
    onEdt {}
  }

  /** Waits until [read] gives [expected], since the X server applies some changes later. */
  fun <T> awaitValue(expected: T, read: () -> T) {
    val deadline = System.currentTimeMillis() + 5000
    // Polls every 20 ms for up to 5 seconds. The final read asserts, so a timeout fails with the
    // last value that was seen.
    while (read() != expected && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertEquals(expected, read())
  }

  fun awaitEvent(timeoutMillis: Long = 5000, predicate: (Event<*>) -> Boolean): Event<*> {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < deadline) {
      // Scans from the start of the list, so this can match an event from before the call. Callers
      // that need a later event add an index check against a size taken earlier.
      events.firstOrNull(predicate)?.let { return it }
      Thread.sleep(10)
    }
    error("No matching event among ${events.size} events: ${events.takeLast(10)}")
  }

  /** The messages that [owner]'s logger logs at [level] or above while [block] runs. */
  fun logsOf(owner: KClass<*>, level: Level = Level.INFO, block: () -> Unit): List<String> {
    val messages = CopyOnWriteArrayList<String>()
    // Keeps each record's raw message text, without formatting its parameters.
    val handler = object : Handler() {
      override fun publish(record: LogRecord) { messages += record.message }
      override fun flush() {}
      override fun close() {}
    }
    val logger = Logger.getLogger(owner.qualifiedName)
    logger.addHandler(handler)
    // Lowers or raises the logger's threshold so records at level and above reach the handler.
    logger.level = level
    try {
      block()
    } finally {
      // A null level makes the logger inherit from its parent again. The finally block removes the
      // handler even when block throws.
      logger.level = null
      logger.removeHandler(handler)
    }
    return messages
  }

  fun createWindow(configure: MutableBoundedOpenPropertyMap<Window, Any>.() -> Unit = {}): AwtSkikoWindow {
    start()
    // A visible 320 x 240 window by default. configure runs after the defaults, so it can override
    // them.
    val properties = MutableBoundedOpenPropertyMap<Window, Any>().apply {
      this[WindowPropertyKeys.size] = Size(320f, 240f)
      this[WindowPropertyKeys.visible] = true
      configure()
    }
    // The window is created on the EDT, and idle() then lets AWT process the showing of the frame.
    val window = onEdt { wm.execute(WindowManagerCommands.createWindow, properties).getOrThrow() as AwtSkikoWindow }
    idle()
    return window
  }
}
