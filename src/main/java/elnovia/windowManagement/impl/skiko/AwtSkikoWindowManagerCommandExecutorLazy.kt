/*
 * Builds, inside a tracing span, the executor that binds each window-manager command to its
 * AWT/Skiko implementation. Most commands map to singleton objects. invokeLater, invokeLaterAssert
 * and the test-only dispatchEvent share one set of thresholds and counters, so warnings about
 * queue overflow are rate-limited across all three. invokeLaterImpl counts pending tasks in the
 * manager's scheduledOnUIThread counter and warns when too many are pending or when a task runs
 * long. It emits eventsCleared once that counter drops back to zero.
 */
package elnovia.windowManagement.impl.skiko

import fleet.preferences.isFleetTestMode
import fleet.reporting.shared.tracing.span
import java.awt.EventQueue
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.measureTime
import kotlinx.coroutines.CompletableDeferred
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.Themes
import elnovia.windowManagement.extensions.WindowManagerCommands
import elnovia.windowManagement.extensions.eventsCleared
import elnovia.windowManagement.extensions.implement
import elnovia.windowManagement.impl.skiko.themes.OsThemeDetector

internal object AwtSkikoWindowManagerCommandExecutorLazy : () -> FleetUtilCommandExecutor<WindowManager> {
  override fun invoke(): FleetUtilCommandExecutor<WindowManager> {
    return span("commandExecutor") {
      FleetUtilCommandExecutor<WindowManager> {
        implement(WindowManagerCommands.createWindow, AwtSkikoWindowManagerCreateWindowCommand)
        implement(WindowManagerCommands.getWindowById, AwtSkikoWindowManagerGetWindowByIdCommand)

        implement(WindowManagerCommands.runEventLoop, AwtSkikoWindowManagerRunEventLoopCommand)

        // The thresholds are: warn above 2,000 pending tasks or when a task takes over 500 ms, and
        // log at most 5 overflow warnings within each 5-minute window. The counters are created
        // once per executor.
        val warnWhenQueueSizeMoreThan = 2_000
        val warnWhenTaskTimeMoreThan = 500.milliseconds
        val maxNumberOfLoggedExceptions = 5
        val loggingTimeout = 5.minutes
        val numberOfLoggedExceptions = AtomicLong(0)
        val lastTimeLogged = AtomicLong(System.currentTimeMillis())

        // This local helper binds the shared thresholds and counters, so dispatchEvent's
        // scheduling counts toward the same limits.
        fun invokeLaterImpl(f: () -> Unit) = invokeLaterImpl(warnWhenQueueSizeMoreThan, lastTimeLogged, loggingTimeout,
          numberOfLoggedExceptions, maxNumberOfLoggedExceptions, warnWhenTaskTimeMoreThan, f)

        // invokeLater and invokeLaterAssert receive the same counter instances, so their overflow
        // warnings share one budget.
        implement(
          WindowManagerCommands.invokeLater,
          AwtSkikoWindowManagerInvokeLaterCommand(
            warnWhenQueueSizeMoreThan,
            lastTimeLogged,
            loggingTimeout,
            numberOfLoggedExceptions,
            maxNumberOfLoggedExceptions,
            warnWhenTaskTimeMoreThan,
          )
        )

        implement(
          WindowManagerCommands.invokeLaterAssert,
          AwtSkikoWindowManagerInvokeLaterAssertCommand(
            warnWhenQueueSizeMoreThan,
            lastTimeLogged,
            loggingTimeout,
            numberOfLoggedExceptions,
            maxNumberOfLoggedExceptions,
            warnWhenTaskTimeMoreThan,
          )
        )

        // dispatchEvent throws IllegalArgumentException outside test mode. Otherwise the event is
        // emitted later on the event queue, and the deferred returned at once is completed with
        // the handler result.
        implement(WindowManagerCommands.dispatchEvent) { event ->
          if (!isFleetTestMode()) {
            throw IllegalArgumentException("DispatchEvent should be used only in tests")
          }

          val eventHandlerResultDeferred = CompletableDeferred<EventHandlerResult>()
          invokeLaterImpl(AwtSkikoWindowManagerDispatchedEventEmitter(eventHandlerResultDeferred, event))

          eventHandlerResultDeferred
        }
        // Uses the thread recorded by the manager when there is one, and falls back to AWT's own
        // dispatch-thread check.
        implement(WindowManagerCommands.isDispatchThread) {
          AwtSkikoWindowManager.eventDispatchThread?.let { it == Thread.currentThread() } ?: EventQueue.isDispatchThread()
        }
        implement(WindowManagerCommands.isOsThemeSyncSupported) {
          OsThemeDetector.isSupported()
        }
        // The theme is dark or light according to the manager's OS theme detector.
        implement(WindowManagerCommands.getSystemTheme) {
          if (AwtSkikoWindowManager.osThemeDetector.isDark()) Themes.dark else Themes.light
        }

        implement(WindowManagerCommands.stopApplication, AwtSkikoWindowManagerStopApplicationCommand)
        implement(WindowManagerCommands.beep, AwtSkikoWindowManagerBeepCommand)
        implement(WindowManagerCommands.registerMenuHandler, AwtSkikoWindowManagerRegisterMenuHandlerCommand)
        implement(WindowManagerCommands.setAboutHandler, AwtSkikoWindowManagerSetAboutHandlerCommand)
        implement(WindowManagerCommands.setPreferencesHandler, AwtSkikoWindowManagerSetPreferencesHandlerCommand)
        implement(WindowManagerCommands.showNotification, AwtSkikoWindowManagerShowNotificationCommand)
        implement(WindowManagerCommands.openUrl, AwtSkikoWindowManagerOpenUrlCommand)
        implement(WindowManagerCommands.showEmojiPopup, AwtSkikoWindowManagerShowEmojiPopupCommand)
        implement(WindowManagerCommands.getCurrentActiveBorderColor, AwtSkikoWindowManagerGetCurrentActiveBorderColorCommand)
        implement(WindowManagerCommands.getSystemSelection, AwtSkikoWindowManagerGetSystemSelectionCommand)
        implement(WindowManagerCommands.putQuitHandler, AwtSkikoWindowManagerPutQuitHandlerCommand)
        implement(WindowManagerCommands.canQuitSafe, AwtSkikoWindowManagerCanQuitSafeCommand)
        implement(WindowManagerCommands.updateDockMenu, AwtSkikoWindowManagerUpdateDockMenuCommand)
      }
    }
  }
}

/**
 * Schedules f on the AWT event queue, incrementing the pending-task counter first and decrementing
 * it after f finishes or fails.
 */
internal fun invokeLaterImpl(
  warnWhenQueueSizeMoreThan: Int,
  lastTimeLogged: AtomicLong,
  loggingTimeout: Duration,
  numberOfLoggedExceptions: AtomicLong,
  maxNumberOfLoggedExceptions: Int,
  warnWhenTaskTimeMoreThan: Duration,
  f: () -> Unit,
) {
  fun logIfEventQueueIsOverflown(edtQueueSize: Long) {
    if (edtQueueSize > warnWhenQueueSizeMoreThan) {
      // the counter of logged warnings starts over once loggingTimeout has passed since the last one
      if ((System.currentTimeMillis() - lastTimeLogged.get()).milliseconds > loggingTimeout) {
        numberOfLoggedExceptions.set(0)
      }
      // The counter grows on every overflow, but only counts up to 5 are logged. Because
      // lastTimeLogged moves only when a warning is logged, the reset happens 5 minutes after the
      // fifth warning.
      val exceptionsLogged = numberOfLoggedExceptions.incrementAndGet()
      if (exceptionsLogged <= maxNumberOfLoggedExceptions) {
        // The first warning carries the event thread's stack to show where it is busy, and the
        // second carries the caller's stack.
        val throwable = Throwable()
        throwable.stackTrace = AwtSkikoWindowManager.eventDispatchThread?.stackTrace
        AwtSkikoWindowManager.logger.warn(
          throwable,
          "Edt event queue is too big [$edtQueueSize events are waiting] [$exceptionsLogged exceptions logged]; Edt is locked here ↓",
        )
        AwtSkikoWindowManager.logger.warn(Throwable(), "Event was dispatched from here ↓")
        lastTimeLogged.set(System.currentTimeMillis())
      }
    }
  }

  // The counter is incremented before the task is queued, so the size includes this task; the
  // 2,001st pending task is the first to trigger a warning.
  val edtQueueSize = AwtSkikoWindowManager.scheduledOnUIThread.incrementAndGet()

  logIfEventQueueIsOverflown(edtQueueSize)
  EventQueue.invokeLater(object : Runnable {
    override fun run() {
      AwtSkikoWindowManager.updateEdt()
      try {
        val taskTime = measureTime { f() }
        if (taskTime > warnWhenTaskTimeMoreThan) {
          AwtSkikoWindowManager.logger.warn { "Long task on EDT [$f] took $taskTime" }
        }
      }
      catch (throwable: Throwable) {
        // Failures are caught and logged here, so an exception in f does not propagate into AWT's
        // event dispatch.
        AwtSkikoWindowManager.logger.error(throwable) { "Invocation of a function that was scheduled on the UI thread failed" }
      }
      finally {
        // The decrement runs in finally, so failed tasks are counted out too; eventsCleared is
        // emitted when the last pending task finishes.
        if (AwtSkikoWindowManager.scheduledOnUIThread.decrementAndGet() == 0L) {
          AwtSkikoWindowManager.emitEvent(eventsCleared())
        }
      }
    }
  })
}
