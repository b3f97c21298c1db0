/*
 * Fetches the shared OsThemeDetector inside an osThemeDetector tracing span, so obtaining it is
 * traced.
 */
package elnovia.windowManagement.impl.skiko

import fleet.reporting.shared.tracing.span

import elnovia.windowManagement.impl.skiko.themes.OsThemeDetector

internal object AwtSkikoWindowManagerOsThemeDetectorLazy : () -> OsThemeDetector {
  override fun invoke(): OsThemeDetector {
    return span("osThemeDetector") {
      OsThemeDetector.detector
    }
  }
}
