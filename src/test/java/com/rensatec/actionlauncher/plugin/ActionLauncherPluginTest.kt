/*
 * Robolectric tests of ActionLauncherPlugin's openfile action. Each test writes docs/estado.pdf
 * under a files folder inside the activity's filesDir and hosts the plugin in PluginTestRule. It
 * then sends JSON requests and checks either the started intent or the error code.
 */
package com.rensatec.actionlauncher.plugin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.rensatec.actionlauncher.plugin.params.FileSystemConfig
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.cells.core.testing.rule.PluginTestRule
import com.rensatec.plugins.errorCode
import com.rensatec.plugins.host
import com.rensatec.plugins.send
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActionLauncherPluginTest {

    @get:Rule
    val components = PluginTestRule()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val files = File(activity.filesDir, "files")
    /**
     * The plugin's root is the files folder, and the authority string is the one the expected
     * content URI begins with.
     */
    private val plugin = ActionLauncherPlugin(FileSystemConfig(files.absolutePath, "com.rensatec.venezuela_dinerorapido"))

    @Before
    fun start() {
        // FileProvider keeps each authority's folders for the process; each test has its own files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        File(files, "docs").mkdirs()
        File(files, "docs/estado.pdf").writeText("%PDF-1.4")
        // Registers pdf so that a lookup by extension answers application/pdf.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        components.host(activity)
        plugin.initialize(components.plgContainer)
    }

    @Test
    fun openFileHandsTheFileToAnotherApp() {
        // single() requires exactly one response, and code 0 is the answer for a file that was
        // handed on.
        assertEquals(0, plugin.send("openfile", """{"path":"docs/estado.pdf"}""").single().getInt("code"))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(
            listOf(Intent.ACTION_VIEW, Uri.parse("content://com.rensatec.venezuela_dinerorapido/files/docs/estado.pdf"), "application/pdf"),
            listOf(view.action, view.data, view.type)
        )
        // Masking limits the check to the read grant, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun openFileTakesTheGivenType() {
        plugin.send("openfile", """{"path":"docs/estado.pdf","mimeType":"application/octet-stream"}""")
        // The given mimeType wins over the one the .pdf extension would give.
        assertEquals("application/octet-stream", shadowOf(activity).nextStartedActivity.type)
    }

    @Test
    fun openFileRefusesWhatItCannotOpen() {
        assertEquals(Errors.ErrorMalformedParam.code, plugin.send("openfile", """{}""").errorCode)
        // A request with no path is malformed, and a path to a file that doesn't exist is not
        // available.
        assertEquals(Errors.ErrorNotAvailable.code, plugin.send("openfile", """{"path":"docs/none.pdf"}""").errorCode)
        File(activity.filesDir, "private.txt").writeText("key")
        // ../private.txt resolves to filesDir/private.txt, which exists but lies outside the files
        // root, so it is refused as malformed.
        assertEquals(Errors.ErrorMalformedParam.code, plugin.send("openfile", """{"path":"../private.txt"}""").errorCode)
        shadowOf(activity.application).checkActivities(true) // no app takes the file
        // With activity checks on, starting an intent that no app resolves throws, and the plugin
        // answers not supported.
        assertEquals(Errors.ErrorNotSupported.code, plugin.send("openfile", """{"path":"docs/estado.pdf"}""").errorCode)
    }
}
