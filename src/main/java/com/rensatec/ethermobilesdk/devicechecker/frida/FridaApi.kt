/*
 * Reports Frida instrumentation by checking fixed paths under /data/local/tmp, then the memory
 * maps of each pid from getAppPid. The work runs on the IO dispatcher, and either kind of hit
 * returns true.
 */
package com.rensatec.ethermobilesdk.devicechecker.frida

import android.content.Context
import com.rensatec.ethermobilesdk.devicechecker.extension.getAppPid
import com.rensatec.ethermobilesdk.devicechecker.util.EtherFile
import com.rensatec.ethermobilesdk.devicechecker.util.EtherFileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FridaApi(private val context: Context) {

    /**
     * The || short-circuits, so the pid maps are read only when none of the FILE_PATH entries
     * exists.
     */
    suspend fun isFridaDetected(): Boolean =
        withContext(Dispatchers.IO) { isFileDetected() || isPidCompromised() }

    internal fun isFileDetected(): Boolean {
        return FILE_PATH.any { EtherFile(it).exists() }
    }

    internal fun isPidCompromised(): Boolean {
        return context.getAppPid().any { isPidInjected(it) }
    }

    // A process with Frida injected lists the Frida library in its memory maps
    internal fun isPidInjected(pid: Int): Boolean {
        // The pid comes from getAppPid through isPidCompromised; this reads that process's maps
        // file.
        val etherFile = EtherFileInputStream(EtherFile("/proc/$pid/maps"))
        return etherFile.contains(FRIDA)
    }

    companion object {
        const val DATA_LOCAL_TMP_DIR = "/data/local/tmp/"
        const val FRIDA = "frida"

        /**
         * Built from the two constants, e.g. the third entry is /data/local/tmp/frida-server; the
         * last entry ends in a slash.
         */
        val FILE_PATH = listOf(
            "$DATA_LOCAL_TMP_DIR$FRIDA",
            "$DATA_LOCAL_TMP_DIR${FRIDA}server",
            "$DATA_LOCAL_TMP_DIR$FRIDA-server",
            "${DATA_LOCAL_TMP_DIR}re.$FRIDA.server/",
        )
    }
}
