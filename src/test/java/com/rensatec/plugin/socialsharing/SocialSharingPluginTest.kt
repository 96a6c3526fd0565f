/*
 * Checks SocialSharingPlugin's share action. With a host activity, it starts a chooser wrapping a
 * plain-text send intent. Without text, or without an activity, it answers the matching error.
 * start hosts the container and initializes the plugin, and it may be called again to rehost.
 */
package com.rensatec.plugin.socialsharing

import android.app.Activity
import android.content.Intent
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.cells.core.testing.rule.PluginTestRule
import com.rensatec.plugins.errorCode
import com.rensatec.plugins.host
import com.rensatec.plugins.send
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialSharingPluginTest {

    @get:Rule
    val components = PluginTestRule()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val plugin = SocialSharingPlugin()

    /**
     * Initializing again after rehosting lets the same plugin see a different current activity, or
     * none.
     */
    private fun start(activity: Activity?) {
        components.host(activity)
        plugin.initialize(components.plgContainer)
    }

    @Test
    fun shareOffersTheTextThroughTheChooser() {
        start(activity)
        assertEquals(0, plugin.send("share", """{"text":"Mi código: 1234"}""").single().getInt("code"))
        // The chooser is started on the hosted activity, and the send intent rides inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(
            listOf(Intent.ACTION_SEND, "text/plain", "Mi código: 1234"),
            listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT))
        )
    }

    @Test
    fun shareNeedsATextAndAnActivity() {
        start(activity)
        // An empty payload has no text and is malformed. After rehosting with no activity, the
        // share is not available.
        assertEquals(Errors.ErrorMalformedParam.code, plugin.send("share", """{}""").errorCode)
        start(null)
        assertEquals(Errors.ErrorNotAvailable.code, plugin.send("share", """{"text":"hola"}""").errorCode)
    }
}
