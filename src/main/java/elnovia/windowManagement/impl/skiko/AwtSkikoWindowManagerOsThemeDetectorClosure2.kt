package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span

import elnovia.windowManagement.impl.skiko.themes.OsThemeDetector

internal object AwtSkikoWindowManagerOsThemeDetectorClosure2 : () -> OsThemeDetector {
  override fun invoke(): OsThemeDetector {
    return span("osThemeDetector") {
      OsThemeDetector.detector
    }
  }
}
