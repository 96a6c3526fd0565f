package com.rensatec.clipboardplugin

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.cells.core.testing.rule.PluginTestRule
import com.rensatec.clipboardplugin.clipboard.ClipBoardPlugin
import com.rensatec.plugins.errorCode
import com.rensatec.plugins.host
import com.rensatec.plugins.send
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipBoardPluginTest {

    @get:Rule
    val components = PluginTestRule()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    private val plugin = ClipBoardPlugin()

    @Before
    fun start() {
        components.host(activity)
        plugin.initialize(components.plgContainer)
    }

    private fun clipText() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        val replies = plugin.send("copy", """{"textToCopy":"V-12345678"}""")
        assertEquals("""{"code":0,"payload":null}""", replies.single().toString())
        assertEquals("V-12345678", clipText())
    }

    @Test
    fun pasteGivesTheClipboardText() {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "0102 0304"))
        assertEquals("0102 0304", plugin.send("paste", null).single().getJSONObject("payload").getString("textPasted"))
    }

    @Test
    fun pasteOfAnEmptyClipboardGivesAnEmptyText() {
        assertEquals("", plugin.send("paste", null).single().getJSONObject("payload").getString("textPasted"))
    }

    @Test
    fun copiedTextExpiresAfterTheGivenSeconds() {
        val threads = Thread.getAllStackTraces().keys
        plugin.send("copy", """{"textToCopy":"secret","expirationInSeconds":1}""")
        val timer = (Thread.getAllStackTraces().keys - threads).single { it.name.startsWith("Timer") }
        Thread.sleep(300)
        assertEquals("secret", clipText())
        Thread.sleep(1200)
        assertEquals("", clipText())
        timer.join(1000)
        assertFalse(timer.isAlive)
    }

    @Test
    fun copyWithoutTextIsRefused() {
        assertEquals(Errors.ErrorMalformedParam.code, plugin.send("copy", null).errorCode)
        assertEquals(Errors.ErrorDefault.code, plugin.send("copy", """{"textToCopy":""}""").errorCode)
    }

    @Test
    fun withoutAScreenCopyAndPasteAnswerAnError() {
        components.host(null)
        assertEquals(Errors.ErrorDefault.code, plugin.send("copy", """{"textToCopy":"V-12345678"}""").errorCode)
        assertEquals(Errors.ErrorDefault.code, plugin.send("paste", null).errorCode)
    }
}
