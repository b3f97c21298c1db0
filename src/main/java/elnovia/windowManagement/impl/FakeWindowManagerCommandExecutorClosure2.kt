package elnovia.windowManagement.impl

import elnovia.windowManagement.api.WindowManager
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.implement
import elnovia.windowManagement.extensions.WindowManagerCommands

internal object FakeWindowManagerCommandExecutorClosure2 : () -> FleetUtilCommandExecutor<WindowManager> {
    override fun invoke(): FleetUtilCommandExecutor<WindowManager> = FleetUtilCommandExecutor {
        implement(WindowManager.Command(WindowManagerCommands.createWindow), FakeWindowManagerCommandExecutorClosure2x1x1)
        implement(WindowManager.Command(WindowManagerCommands.getWindowById), FakeWindowManagerCommandExecutorClosure2x1x2)
        implement(WindowManager.Command(WindowManagerCommands.runEventLoop), EventLoopRunner)
        implement(WindowManager.Command(WindowManagerCommands.dispatchEvent), EventSender)
        implement(WindowManager.Command(WindowManagerCommands.invokeLater), UserEventScheduler)
        implement(WindowManager.Command(WindowManagerCommands.invokeLaterAssert), AssertedUserEventScheduler)
        implement(WindowManager.Command(WindowManagerCommands.isDispatchThread), IsCurrentDispatchThread)
        implement(WindowManager.Command(WindowManagerCommands.isOsThemeSyncSupported), AlwaysTrue)
        implement(WindowManager.Command(WindowManagerCommands.getSystemTheme), LightThemeProvider)
        implement(WindowManager.Command(WindowManagerCommands.stopApplication), FakeWindowManagerCommandExecutorClosure2x1x10)
        implement(WindowManager.Command(WindowManagerCommands.beep), FakeWindowManagerCommandExecutorClosure2x1x11)
        implement(WindowManager.Command(WindowManagerCommands.registerMenuHandler), FakeWindowManagerCommandExecutorClosure2x1x12)
        implement(WindowManager.Command(WindowManagerCommands.setAboutHandler), FakeWindowManagerCommandExecutorClosure2x1x13)
        implement(WindowManager.Command(WindowManagerCommands.setPreferencesHandler), FakeWindowManagerCommandExecutorClosure2x1x14)
        implement(WindowManager.Command(WindowManagerCommands.showNotification), FakeWindowManagerCommandExecutorClosure2x1x15)
        implement(WindowManager.Command(WindowManagerCommands.openUrl), FakeWindowManagerCommandExecutorClosure2x1x16)
        implement(WindowManager.Command(WindowManagerCommands.showEmojiPopup), FakeWindowManagerCommandExecutorClosure2x1x17)
        implement(WindowManager.Command(WindowManagerCommands.getCurrentActiveBorderColor), FakeWindowManagerCommandExecutorClosure2x1x18)
        implement(WindowManager.Command(WindowManagerCommands.getSystemSelection), FakeWindowManagerCommandExecutorClosure2x1x19)
        implement(WindowManager.Command(WindowManagerCommands.canQuitSafe), FakeWindowManagerCommandExecutorClosure2x1x20)
    }
}
