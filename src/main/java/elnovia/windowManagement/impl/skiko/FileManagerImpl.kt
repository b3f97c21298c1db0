/*
 * Opens files and shows folders in the platform's file manager, exposed as a FileManager with one
 * read-only display-name property and two commands that take a path string. Commands go through
 * the executor into navigate or openFile. These choose a route by Os.INSTANCE.type: shell32 calls
 * through JNA on Windows, the open tool on macOS, and on Linux the XDG default file manager,
 * xdg-open or java.awt.Desktop, in that order. The file-level helpers scan PATH and read a key
 * from a desktop entry for the Linux routes.
 */
package elnovia.windowManagement.impl.skiko

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.platform.win32.Ole32
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.win32.StdCallLibrary
import com.sun.jna.win32.W32APIOptions

import fleet.reporting.shared.tracing.span
import fleet.util.Os
import fleet.util.logging.KLoggers

import java.awt.Desktop
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

import elnovia.windowManagement.api.CommandExecutor
import elnovia.windowManagement.api.FileManager
import elnovia.windowManagement.api.PropertyHolder
import elnovia.windowManagement.api.PropertyKey
import elnovia.windowManagement.extensions.FileManagerPropertyKeys
import elnovia.windowManagement.extensions.FleetUtilCommandExecutor
import elnovia.windowManagement.extensions.FleetUtilPropertyHolder
import elnovia.windowManagement.extensions.implement

/**
 * userHome is only used on Linux, to look for desktop entries under its .local/share before the
 * system folders; when null, only the system folders are searched.
 */
class FileManagerImpl(val name: String, val userHome: Path?) : FileManager {

    /**
     * Built on first property access, inside a tracing span; the display name always reports the
     * constructor's name.
     */
    private val propertyHolder: FleetUtilPropertyHolder<FileManager> by lazy {
        span("fileManager propertyHolder") {
            FleetUtilPropertyHolder {
                implement(
                    property = FileManager.ReadonlyPropertyKey(FileManagerPropertyKeys.displayName),
                ) { name }
            }
        }
    }
    private val commandExecutor = FleetUtilCommandExecutor {
        // Reveal opens the containing folder with the path selected.
        implement(command = FileManager.Command(FileManagerPropertyKeys.revealFile)) { pathString ->
            val path = Path.of(pathString)
            navigate(path, select = true)
        }
        implement(command = FileManager.Command(FileManagerPropertyKeys.openFile)) { pathString ->
            val path = Path.of(pathString)
            // Files.isDirectory is false for paths that do not exist, so those fall through to
            // openFile.
            if (Files.isDirectory(path)) {
                navigate(path, select = false)
            } else {
                openFile(path)
            }
        }
    }

    override fun <ValueType> subscribeToProperty(
        propertyKey: PropertyKey<ValueType, FileManager>,
        handleUpdatedValue: (ValueType) -> Unit,
    ): Pair<ValueType, PropertyHolder.Subscription>? {
        return propertyHolder.subscribeToProperty(propertyKey, handleUpdatedValue)
    }

    override fun <ValueType> get(
        propertyKey: PropertyKey<ValueType, FileManager>,
    ): ValueType? {
        return propertyHolder.get(propertyKey)
    }

    override fun <ValueType : Any> set(
        propertyKey: PropertyHolder.WritablePropertyKey<ValueType, FileManager>,
        value: ValueType,
    ): Result<Unit> {
        return propertyHolder.set(propertyKey, value)
    }

    override fun <ParameterType, ReturnType> execute(
        command: CommandExecutor.Command<ParameterType, ReturnType, FileManager>,
        argument: ParameterType,
    ): Result<ReturnType> {
        return commandExecutor.execute(command, argument)
    }

    private fun openFile(path: Path) {
        val normalizedPath = path.toAbsolutePath().normalize().toString()
        // Unlike navigate, an unknown OS type here is only logged, not thrown.
        when (Os.INSTANCE.type) {
            Os.Type.Windows -> {
                Runtime.getRuntime().exec(
                    arrayOf("rundll32.exe", "url.dll,FileProtocolHandler", normalizedPath),
                )
            }
            Os.Type.MacOS -> {
                Runtime.getRuntime().exec(
                    arrayOf("/usr/bin/open", normalizedPath),
                )
            }
            Os.Type.Linux -> {
                // On Linux, xdg-open is preferred, then Desktop's OPEN action; when neither is
                // available, the request is only logged.
                if (programExistsInPATH("xdg-open")) {
                    Runtime.getRuntime().exec(arrayOf("xdg-open", normalizedPath))
                } else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                    Desktop.getDesktop().open(path.toFile())
                } else {
                    log.error { "Don't know how to open $path" }
                }
            }
            else -> {
                log.error { "Don't know how to open $path" }
            }
        }
    }

    private fun navigate(path: Path, select: Boolean) {
        val normalized = path.toAbsolutePath().normalize()
        when (Os.INSTANCE.type) {
            Os.Type.Windows -> {
                navigateOnWindows(normalized, select)
            }

            Os.Type.MacOS -> {
                // With -R, open reveals the item in Finder instead of opening it.
                val macOSOpenCommand = if (select) {
                    arrayOf("open", "-R", normalized.toString())
                } else {
                    arrayOf("open", normalized.toString())
                }

                Runtime.getRuntime().exec(macOSOpenCommand)
            }

            Os.Type.Linux -> {
                navigateOnLinux(normalized, userHome, select)
            }

            else -> {
                // Thrown for OS types other than the three handled, and it propagates out of
                // navigate to whatever called the command.
                throw UnsupportedOperationException()
            }
        }
    }

    private fun navigateOnWindows(normalized: Path, select: Boolean) {
        openViaShellApi(normalized, select)
    }

    /**
     * With select, the parent folder is opened and the path is the one selected item; without it,
     * the path itself is opened as the folder and nothing is selected. For example, C:\a\b.txt
     * with select opens C:\a with b.txt highlighted.
     */
    private fun openViaShellApi(path: Path, select: Boolean) {
        val dir = if (select) {
            path.parent
        } else path
        val toSelect = if (select) {
            path
        } else {
            null
        }

        // Each ID list from ILCreateFromPath is released in the finally block, so both are freed
        // even when the shell call fails or throws.
        val pIdl: Pointer = Shell32Ex.instance.ILCreateFromPath(dir.toString())
        val apIdl: Array<Pointer> = if (toSelect != null) {
            arrayOf(Shell32Ex.instance.ILCreateFromPath(toSelect.toString()))
        } else {
            emptyArray()
        }
        try {
            // The item count passed is the array size, 1 or 0, and no flags are set.
            val result: WinNT.HRESULT = Shell32Ex.instance.SHOpenFolderAndSelectItems(
                pIdl,
                WinDef.UINT(apIdl.size.toLong()),
                apIdl,
                WinDef.DWORD(0L),
            )
            // A failing HRESULT is logged in hex and not turned into an exception, so the command
            // still completes normally.
            if (WinError.S_OK != result) {
                log.error(
                    "SHOpenFolderAndSelectItems(${dir.toString()},${toSelect?.toString()}): 0x${Integer.toHexString(result.toInt())}"
                )
            }
        } finally {
            if (apIdl.isNotEmpty()) {
                Shell32Ex.instance.ILFree(apIdl[0])
            }
            Shell32Ex.instance.ILFree(pIdl)
        }
    }

    /**
     * A file manager from the desktop entry receives the path as its last argument. Only one whose
     * command ends with dolphin gets --select before the path.
     */
    private fun navigateOnLinux(path: Path, home: Path?, select: Boolean) {
        val linuxFileManager = getLinuxFileManager(home)
        if (linuxFileManager != null) {
            if (linuxFileManager.endsWith("dolphin")) {
                Runtime.getRuntime()
                    .exec(linuxFileManager.split(' ').toTypedArray() + arrayOf("--select", path.toString()))
            } else {
                Runtime.getRuntime().exec(linuxFileManager.split(' ').toTypedArray() + path.toString())
            }
        } else if (programExistsInPATH("xdg-open")) {
            // xdg-open cannot select an item, so for select it opens the parent folder instead.
            val s = if (select) path.parent.toString() else path.toString()
            Runtime.getRuntime().exec(arrayOf("xdg-open", s))
        } else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            Desktop.getDesktop().open((if (select) path.parent else path).toFile())
        } else {
            log.error { "Don't know how to navigate to $path" }
        }
    }

    /**
     * Only the Exec value up to its first space is kept, so Exec=dolphin %u yields dolphin.
     */
    private fun getLinuxFileManager(home: Path?): String? {
        return tryReadXdmKey("Exec", home)?.split(" ")?.first()
    }

    /**
     * JNA binding to shell32. DEFAULT_OPTIONS lets JNA map these names to the wide or ANSI entry
     * points according to its default.
     */
    private interface Shell32Ex : StdCallLibrary {
        fun ILCreateFromPath(path: String): Pointer
        fun ILFree(pIdl: Pointer)

        fun SHOpenFolderAndSelectItems(
            pIdlFolder: Pointer,
            cIdl: WinDef.UINT,
            apIdl: Array<Pointer>,
            dwFlags: WinDef.DWORD,
        ): WinNT.HRESULT

        companion object {
            /**
             * Lazy, so shell32 is loaded and COM set up only when a Windows navigation first
             * happens, on the thread that triggers it.
             */
            val instance: Shell32Ex by lazy {
                // COM has to be initialized before the shell functions are used
                Ole32.INSTANCE.CoInitializeEx(null, 0)
                Native.load("shell32", Shell32Ex::class.java, W32APIOptions.DEFAULT_OPTIONS)
            }
        }
    }
}

/**
 * Top-level logger shared by the class and the helper functions below.
 */
private val log = KLoggers.logger(FileManagerImpl::class)

/** Whether an executable file of this name is in one of the PATH folders. */
private fun programExistsInPATH(name: String): Boolean =
    System.getenv("PATH").orEmpty().split(File.pathSeparatorChar)
        .filter { it.isNotEmpty() }
        .any { Files.isExecutable(Path.of(it, name)) }

/**
 * The value of [key] in the desktop entry of the default XDG file manager (the application that
 * `xdg-mime` names for folders), looked up in the user's and then the system's application folders;
 * null when there is none.
 */
private fun tryReadXdmKey(key: String, home: Path?): String? {
    // Without xdg-mime, no default file manager can be found.
    if (!programExistsInPATH("xdg-mime")) return null
    val desktopEntryName = try {
        // stderr is merged into stdout so that a single reader drains both. Any error text becomes
        // the entry name and then matches no file.
        val process = ProcessBuilder("xdg-mime", "query", "default", "inode/directory").redirectErrorStream(true).start()
        // readText blocks until the process closes its output; waitFor then reaps the process.
        process.inputStream.bufferedReader().readText().trim().also { process.waitFor() }
    } catch (e: IOException) {
        log.debug(e) { "Could not ask xdg-mime for the default file manager" }
        return null
    }
    if (desktopEntryName.isEmpty()) return null
    // The user's folder is searched first, then each XDG_DATA_DIRS entry, falling back to
    // /usr/local/share and /usr/share when the variable is unset or empty. Empty segments are
    // dropped.
    val dataDirs = listOfNotNull(home?.resolve(".local/share")) +
        System.getenv("XDG_DATA_DIRS").orEmpty().ifEmpty { "/usr/local/share:/usr/share" }.split(':').filter { it.isNotEmpty() }.map { Path.of(it) }
    // The first folder whose applications directory holds the entry as a regular file wins.
    val desktopEntry = dataDirs.map { it.resolve("applications").resolve(desktopEntryName) }.firstOrNull { Files.isRegularFile(it) } ?: return null
    var inDesktopEntrySection = false
    // Only keys inside the [Desktop Entry] group count, and each group header resets the flag. The
    // first matching line wins: "Exec = nautilus %U" gives "nautilus %U", while Exec[de]=… does
    // not match, because its part before = is Exec[de].
    for (line in Files.readAllLines(desktopEntry)) {
        val trimmed = line.trim()
        if (trimmed.startsWith("[")) inDesktopEntrySection = trimmed == "[Desktop Entry]"
        else if (inDesktopEntrySection && trimmed.substringBefore('=').trim() == key) return trimmed.substringAfter('=').trim()
    }
    return null
}
