/*
 * Checks the app's web bridge. Starting the app loads the bundled page. A JSON command posted from
 * the page reaches its plugin and produces a reply with the same id, pluginId and actionId, plus a
 * result code.
 */
package com.rensatec.venezuela_dinerorapido

import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.rensatec.cellscore.Page
import com.rensatec.venezuela_dinerorapido.module.splash.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Page.RecordingWebView::class])
class AppTest {

    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun clearPage() {
        // The recorded scripts live outside the test instance, so they are cleared before each
        // test.
        Page.RecordingWebView.scripts.clear()
    }

    @Test
    fun startLoadsTheBundledPage() {
        assertEquals("https://appassets.androidplatform.net/assets/www/index.html", shadowOf(Page.webView).lastLoadedUrl)
    }

    @Test
    fun pluginCommandReachesItsPluginAndTheReplyThePage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // payload carries the command's own arguments. For success, the reply echoes id, pluginId
        // and actionId, with code 0 and a null payload.
        Page.post("""{"id":"7","pluginId":"Clipboard","actionId":"copy","payload":{"textToCopy":"V-1"}}""")

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("V-1", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        assertEquals(
            """{"id":"7","pluginId":"Clipboard","actionId":"copy","result":{"code":0,"payload":null}}""",
            Page.received().single().toString()
        )
        home.destroy()
    }

    @Test
    fun commandForAnUnknownPluginIsAnswered() {
        // No activity is started, and an unknown plugin still gets a reply, with code 1 under
        // result.
        Page.post("""{"id":"8","pluginId":"Nope","actionId":"x"}""")
        val reply = Page.received().single()
        assertEquals("8", reply.getString("id"))
        assertEquals(1, reply.getJSONObject("result").getInt("code"))
    }
}
