package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span

import java.awt.Taskbar

import kotlinx.coroutines.CompletableDeferred

// Runs the EDT part of the warmup and completes warmupCompleted even if a step fails
class AwtSkikoWindowManagerEdtWarmup(
  private val warmupCompleted: CompletableDeferred<Unit>,
) : Runnable {

  override fun run() {
    AwtSkikoWindowManager.updateEdt()
    try {
      updateFrameClass(AwtSkikoWindowManager.startupWMClass!!)
      if (Taskbar.isTaskbarSupported()) Taskbar.getTaskbar()
      logOnDesktopFontHintsChanged()
      span("warmup.initFoundation") { AwtSkikoWindowManagerFoundationWarmup() }
      span("warmup.createWindow") { AwtSkikoWindowManagerPreparedWindowCreator() }
    }
    finally {
      warmupCompleted.complete(Unit)
    }
  }
}
