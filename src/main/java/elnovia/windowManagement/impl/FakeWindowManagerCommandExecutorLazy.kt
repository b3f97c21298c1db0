/*
 * Builds the window manager's command executor by binding each key from WindowManagerCommands,
 * wrapped in WindowManager.Command, to the function object that handles it. Window creation and
 * lookup share FakeWindowManager's id counter and windowById map, so a window is found by id only
 * after createWindow has registered it. The remaining handlers mostly return fixed answers or
 * ignore their input.
 */
package elnovia.windowManagement.impl

import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.implement
import elnovia.windowManagement.extensions.WindowManagerCommands

internal object FakeWindowManagerCommandExecutorLazy : () -> FleetUtilCommandExecutor<WindowManager> {
    /**
     * Each invoke builds a new executor; nothing is cached here.
     */
    override fun invoke(): FleetUtilCommandExecutor<WindowManager> = FleetUtilCommandExecutor {
        // Assigns the next id from FakeWindowManager's counter and records the window in
        // windowById.
        implement(WindowManager.Command(WindowManagerCommands.createWindow), FakeWindowManagerCreateWindowCommand)
        // Reads windowById, so it returns null for any id that createWindow has not registered.
        implement(WindowManager.Command(WindowManagerCommands.getWindowById), FakeWindowManagerGetWindowByIdCommand)
        implement(WindowManager.Command(WindowManagerCommands.runEventLoop), EventLoopRunner)
        implement(WindowManager.Command(WindowManagerCommands.dispatchEvent), EventSender)
        implement(WindowManager.Command(WindowManagerCommands.invokeLater), UserEventScheduler)
        implement(WindowManager.Command(WindowManagerCommands.invokeLaterAssert), AssertedUserEventScheduler)
        implement(WindowManager.Command(WindowManagerCommands.isDispatchThread), IsCurrentDispatchThread)
        implement(WindowManager.Command(WindowManagerCommands.isOsThemeSyncSupported), AlwaysTrue)
        implement(WindowManager.Command(WindowManagerCommands.getSystemTheme), LightThemeProvider)
        implement(WindowManager.Command(WindowManagerCommands.stopApplication), FakeWindowManagerStopApplicationCommand)
        // Beep, openUrl and the handler setters bound below can be called freely; beep and openUrl
        // are shown to do nothing.
        implement(WindowManager.Command(WindowManagerCommands.beep), FakeWindowManagerBeepCommand)
        implement(WindowManager.Command(WindowManagerCommands.registerMenuHandler), FakeWindowManagerRegisterMenuHandlerCommand)
        implement(WindowManager.Command(WindowManagerCommands.setAboutHandler), FakeWindowManagerSetAboutHandlerCommand)
        implement(WindowManager.Command(WindowManagerCommands.setPreferencesHandler), FakeWindowManagerSetPreferencesHandlerCommand)
        implement(WindowManager.Command(WindowManagerCommands.showNotification), FakeWindowManagerShowNotificationCommand)
        implement(WindowManager.Command(WindowManagerCommands.openUrl), FakeWindowManagerOpenUrlCommand)
        implement(WindowManager.Command(WindowManagerCommands.showEmojiPopup), FakeWindowManagerShowEmojiPopupCommand)
        // Returns Color4f(0, 0, 0, 0), fully transparent, whichever Boolean is passed.
        implement(WindowManager.Command(WindowManagerCommands.getCurrentActiveBorderColor), FakeWindowManagerGetCurrentActiveBorderColorCommand)
        // Always hands back the same FakeSystemSelectionImpl object.
        implement(WindowManager.Command(WindowManagerCommands.getSystemSelection), FakeWindowManagerGetSystemSelectionCommand)
        // Always answers true.
        implement(WindowManager.Command(WindowManagerCommands.canQuitSafe), FakeWindowManagerCanQuitSafeCommand)
    }
}
