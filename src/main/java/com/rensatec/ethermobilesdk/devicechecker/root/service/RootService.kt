/*
 * Reports whether the device shows signs of root by running a chain of independent checks:
 * installed package names, known su file paths, getprop and mount output, launching which with SU,
 * and the build tags. A bound client calls isRootPresent on the returned stub, which runs
 * isRootFound with the application context. The checks short-circuit, so the first positive result
 * stops the rest. Shell-based checks run through Runtime.exec, and any failure is counted as no
 * finding.
 */
package com.rensatec.ethermobilesdk.devicechecker.root.service

import android.app.Service
import android.content.Context
import android.content.Intent
import com.rensatec.ethermobilesdk.devicechecker.RootServiceApi
import com.rensatec.ethermobilesdk.devicechecker.extension.isPackageInstalled
import com.rensatec.ethermobilesdk.devicechecker.util.EtherFile
import com.rensatec.ethermobilesdk.devicechecker.util.SystemBuild
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Scanner

/**
 * Bound service that reports whether the device shows signs of being rooted.
 */
class RootService : Service() {

    /**
     * The lists are only scanned with any or forEach, so their order matters only for which entry
     * matches first.
     */
    private companion object {
        // Delimiters
        const val LINE_BREAK = "\n"
        const val BLANK_SPACE = " "
        const val COMMA = ","
        const val DELIMITER_A = ""

        // Brackets
        const val OPEN_BRACKET = '('
        const val CLOSE_BRACKET = ')'

        // Tags
        const val RO_SECURE = "ro.secure"
        const val SU = ""
        const val TEST_KEYS = "test-keys"
        const val WHICH = "which"
        const val PATH_SYSTEM_XBIN_WHICH = "/system/xbin/which"
        const val RO_DEBUGGABLE = "ro.debuggable"
        const val RW = ""
        const val MOUNT = "mount"
        const val GET_PROP = "getprop"

        // Values
        val SU_PATH = listOf(
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/sbin/su", "/su/bin/su", "/system/bin/su", "/system/bin/.ext/su", "/system/bin/failsafe/su",
            "/system/sd/xbin/su", "/system/usr/we-need-root/su", "/system/xbin/su", "/system/app/Superuser.apk"
        )
        val NOT_WRITABLE_PATH = listOf(
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", RW
        )
        val DANGEROUS_APP_PACKAGES = listOf(
            "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro"
        )
        val ROOT_APP_PACKAGES = listOf(
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"
        )
    }

    /**
     * Each bind returns a new stub. It holds no state, so every isRootPresent call repeats all
     * checks from scratch.
     */
    override fun onBind(intent: Intent): RootServiceApi.Stub = object : RootServiceApi.Stub() {
        override fun isRootPresent() = isRootFound(applicationContext)
    }

    /**
     * Because || short-circuits, the process-launching checks run only when every cheaper check
     * before them returned false. An empty package list simply contributes false.
     */
    internal fun isRootFound(context: Context): Boolean =
        (isAnyPackageInstalled(context, ROOT_APP_PACKAGES)
                || isAnyPackageInstalled(context, DANGEROUS_APP_PACKAGES)
                || isSuPathFound()
                || isDangerousPropertiesFound()
                || isNotWritablePathFound()
                || isRuntimeCommandExecutionFound(arrayOf(WHICH, SU))
                || isRuntimeCommandExecutionFound(arrayOf(PATH_SYSTEM_XBIN_WHICH, SU))
                || isRootTagFound())

    internal fun isAnyPackageInstalled(context: Context, packages: List<String>) =
        packages.any { packageName -> context.isPackageInstalled(packageName) }

    internal fun isSuPathFound() =
        SU_PATH.any { path -> EtherFile(path).exists() }

    /**
     * Runs the command as one string and reads a single Scanner token from stdout, then splits it
     * on line breaks. Any throwable, including Scanner.next() failing on empty output, yields
     * null, which callers turn into false.
     */
    internal fun commandExecution(command: String) =
        try {
            Runtime.getRuntime().exec(command).inputStream?.let { inputStream ->
                Scanner(inputStream)
                    .useDelimiter(DELIMITER_A)
                    .next()
                    .split(LINE_BREAK.toRegex())
                    .toTypedArray()
            }
        } catch (exception: Throwable) {
            null
        }

    /**
     * Counts as found only when the first stdout line is non-empty. For example, which printing a
     * path gives true, while no output, a null line or an exec failure gives false.
     */
    internal fun isRuntimeCommandExecutionFound(commands: Array<String>): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(commands)
            val result = BufferedReader(InputStreamReader(process!!.inputStream)).readLine()
            !(result == null || result.isEmpty())
        } catch (exception: Throwable) {
            false
        } finally {
            // Runs on success and failure alike, so the launched process is destroyed on every
            // path.
            process?.destroy()
        }
    }

    /**
     * Only a tags string containing TEST_KEYS gives true. Null, empty or any other tags give
     * false.
     */
    internal fun isRootTagFound() = SystemBuild.tags.let { tags ->
        when {
            (tags.isNullOrEmpty()) -> false
            (tags.contains(TEST_KEYS)) -> true
            else -> false
        }
    }

    internal fun isDangerousPropertiesFound(): Boolean {
        // Maps each property name to the value that counts as dangerous. A getprop line such as
        // "[ro.debuggable]: [1]" contains both the key and "[1]", so it returns true. The match is
        // by substring within one line.
        val dangerousPropertiesMap = mutableMapOf(
            RO_DEBUGGABLE to 1,
            RO_SECURE to 0
        )
        // A null result from commandExecution takes the elvis branch and returns false.
        commandExecution(GET_PROP)?.let { lines ->
            lines.forEach { line ->
                dangerousPropertiesMap.keys.forEach { key ->
                    if (line.contains(key) && line.contains("[${dangerousPropertiesMap[key]}]")) {
                        return true
                    }
                }
            }
        } ?: return false
        return false
    }

    internal fun isNotWritablePathFound(): Boolean {
        commandExecution(MOUNT)?.let { lines ->
            lines.forEach { line ->
                val args = line.split(BLANK_SPACE.toRegex())
                if (args.size >= 6) {
                    val mountPoint = args[5]
                    NOT_WRITABLE_PATH.forEach { path ->
                        if (path.equals(args[2], ignoreCase = true)) {
                            // Strips the surrounding brackets and splits the options on commas,
                            // giving "ro" and "seclabel" in the example. Each option is compared
                            // with RW ignoring case, and the first match returns true.
                            mountPoint.trimStart(OPEN_BRACKET).trimEnd(CLOSE_BRACKET).split(COMMA.toRegex()).forEach { point ->
                                if (point.equals(RW, ignoreCase = true)) return true
                            }
                        }
                    }
                }
            }
        } ?: return false
        // Reached when mount produced output but no line had a listed path with a matching option.
        return false
    }

}
