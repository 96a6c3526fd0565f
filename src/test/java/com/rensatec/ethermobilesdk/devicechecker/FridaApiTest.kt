/*
 * Checks FridaApi against the test JVM's own process. Setup lists one running app process that has
 * the package name and this JVM's pid, so the detector inspects the mappings of the test run
 * itself. A plain run finds nothing, while a mapped file whose name starts with frida-agent- is
 * detected.
 */
package com.rensatec.ethermobilesdk.devicechecker

import android.app.ActivityManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.devicechecker.frida.FridaApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

@RunWith(RobolectricTestRunner::class)
class FridaApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The app's process is this JVM: its memory maps are /proc/<pid>/maps of the test run.
    @Before
    fun runTheAppInThisProcess() {
        // No importance list is passed; only the name and pid matter for finding the process.
        val process = ActivityManager.RunningAppProcessInfo(app.packageName, ProcessHandle.current().pid().toInt(), null)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    @Test
    fun noFridaOnAPlainDevice() {
        assertFalse(runBlocking { FridaApi(app).isFridaDetected() })
    }

    @Test
    fun aFridaLibraryMappedIntoTheAppProcessIsDetected() {
        // createTempFile puts random characters between the prefix and ".so". Its 4096 bytes give
        // a full region to map, and the file is deleted when the JVM exits.
        val agent = File.createTempFile("frida-agent-", ".so").apply { writeBytes(ByteArray(4096)); deleteOnExit() }
        RandomAccessFile(agent, "r").use { file ->
            val mapped = file.channel.map(FileChannel.MapMode.READ_ONLY, 0, 4096)
            // Detection runs inside the use block, while the file is open and mapped.
            assertTrue(runBlocking { FridaApi(app).isFridaDetected() })
            // Touching the buffer after detection keeps it referenced until then, so it cannot be
            // collected and unmapped during the check.
            mapped.get(0)
        }
    }
}
