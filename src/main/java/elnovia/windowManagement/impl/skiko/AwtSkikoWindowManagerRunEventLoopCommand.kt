/*
 * Runs the application event loop on the calling thread and blocks until the application is
 * stopped. A compare-and-set on the manager's handler reference lets only one loop run at a time.
 * The finally block hands the reference back and marks the thread free for AWT auto-shutdown.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.UiDispatcherFactory
import elnovia.windowManagement.extensions.eventLoopStarted
import elnovia.windowManagement.extensions.eventsCleared
import sun.awt.AWTAutoShutdown
import java.awt.EventQueue
import java.util.concurrent.CompletableFuture

internal object AwtSkikoWindowManagerRunEventLoopCommand : ((Event<*>) -> EventHandlerResult) -> Unit {
  override fun invoke(eventHandler: (Event<*>) -> EventHandlerResult) {
    if(AwtSkikoWindowManager.eventHandlerReference.compareAndSet(null, eventHandler)) {
      try {
        AWTAutoShutdown.getInstance().notifyThreadBusy(Thread.currentThread())

        // A fresh future is made for each run; the stop command completes it, which releases the
        // get() below.
        AwtSkikoWindowManager.completeOnStopApplication = CompletableFuture()
        UiDispatcherFactory.setWindowManager(AwtSkikoWindowManager)

        // The handler receives the event-loop-started event before the event listeners are set up.
        eventHandler(eventLoopStarted())

        span("setupEventListeners") { AwtSkikoWindowManager.setupEventListeners() }

        // Posted to the AWT event queue, so the events-cleared event is sent on the dispatch
        // thread after any events already queued.
        EventQueue.invokeLater {
          AwtSkikoWindowManager.updateEdt()
          AwtSkikoWindowManager.emitEvent(eventsCleared())
        }

        // Blocks until the application is stopped.
        AwtSkikoWindowManager.completeOnStopApplication.get()
      }
      finally {
        AWTAutoShutdown.getInstance().notifyThreadFree(Thread.currentThread())
        // If another handler was put in place during the run, this throws once the thread has been
        // marked free.
        if(!AwtSkikoWindowManager.eventHandlerReference.compareAndSet(
            eventHandler,
            null
          )
        ) {
          throw IllegalStateException(
            "EventHandler was replaced while event loop was running"
          )
        }
      }
    }
    else {
      throw IllegalStateException(
        "Cannot have more than one event loop running at the same time"
      )
    }
  }
}
