package com.rensatec.venezuela_dinerorapido

import com.rensatec.cellscore.Page
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, shadows = [Page.RecordingWebView::class])
class AppTest {

    @Before
    fun clearPage() {
        Page.RecordingWebView.scripts.clear()
    }

    @Test
    fun startLoadsTheBundledPage() {
        assertEquals("https://appassets.androidplatform.net/assets/www/index.html", shadowOf(Page.webView).lastLoadedUrl)
    }

    @Test
    fun pluginCommandReachesItsPluginAndTheReplyThePage() {
        Page.post("""{"id":"7","pluginId":"Echo","actionId":"echo","payload":{"a":"b"}}""")
        val reply = Page.received().single()
        assertEquals("7", reply.getString("id"))
        assertEquals("""{"code":0,"payload":"{a=b}"}""", reply.getJSONObject("result").toString())
    }

    @Test
    fun commandForAnUnknownPluginIsAnswered() {
        Page.post("""{"id":"8","pluginId":"Nope","actionId":"x"}""")
        val reply = Page.received().single()
        assertEquals("8", reply.getString("id"))
        assertEquals(1, reply.getJSONObject("result").getInt("code"))
    }
}
