package elnovia.windowManagement.impl.skiko.keyboard

import fleet.util.Os
import fleet.util.logging.KLoggers
import elnovia.windowManagement.impl.skiko.JdkEx
import java.awt.AWTKeyStroke

internal object SystemShortcuts {
  val logger = KLoggers.logger(SystemShortcuts::class)
}

private val systemShortcutsLazy: Lazy<List<AWTKeyStroke>> = lazy {
  try {
    JdkEx.getSystemShortcuts().ifEmpty { null } ?: defaultSystemShortcuts()
  }
  catch (throwable: Throwable) {
    SystemShortcuts.logger.warn(throwable) { "Could not read system shortcuts - falling back to the default ones for the platform" }
    defaultSystemShortcuts()
  }
}

val systemShortcuts: List<AWTKeyStroke>
  get() = systemShortcutsLazy.value

private val defaultMacOsSystemShortcuts: List<AWTKeyStroke> = listOf(
  "meta alt D",                 //show/hide dock
  "ctrl UP",                    //mission control
  "ctrl DOWN",                  //application windows
  "F11",                        //show desktop
  "ctrl LEFT",                  //left space
  "ctrl RIGHT",                 //right space
  "ctrl 1",                     //first desktop
  "ctrl F7",                    //change the way Tab moves focus
  "ctrl F1",                    //turn keyboard access on or off
  "ctrl F2",                    //activate menu bar
  "ctrl F3",                    //activate dock
  "ctrl F4",                    //focus active or next window
  "ctrl F5",                    //activate toolbar
  "ctrl F6",                    //focus floating window
  "meta BACK_QUOTE",            //move focus to next window
  "ctrl F8",                    //focus status menus
  "ctrl SPACE",                 //input source
  "ctrl alt SPACE",             //next input source
  "meta shift 3",               //screenshot
  "ctrl meta shift 3",          //screenshot to clipboard
  "meta shift 4",               //screenshot select
  "ctrl meta shift 4",          //screenshot select to clipboard
  "meta shift 5",               //screenshot with ui
  "meta shift 6",               //screenshot of touch bar
  "ctrl meta shift 6",          //screenshot of touch bar to clipboard
  "meta SPACE",                 //spotlight
  "meta alt SPACE",             //finder search
  "meta F5",                    //accessibility keyboard
  "meta alt F5",                //VoiceOver
  "meta shift SLASH"            //help menu search
).map { AWTKeyStroke.getAWTKeyStroke(it) }

private fun defaultSystemShortcuts(): List<AWTKeyStroke> =
  if (Os.INSTANCE.isMac) defaultMacOsSystemShortcuts
  else emptyList()
