/*
 * Tests the screenshot plugin against a real activity and WebView. Each test registers a host
 * through PluginTestRule, initializes the plugin on the rule's container and sends commands. The
 * flag commands answer at once through the send helper. Capture replies through a callback and is
 * polled by the capture helper. Every reply carries a code, and a successful capture's payload is
 * a Base64 PNG.
 */
package com.rensatec.screenshot.plugin

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Looper
import android.util.Base64
import android.view.WindowManager
import android.webkit.WebView
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.cells.core.testing.rule.PluginTestRule
import com.rensatec.plugins.errorCode
import com.rensatec.plugins.host
import com.rensatec.plugins.send
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ScreenshotPluginTest {

    @get:Rule
    val components = PluginTestRule()

    /**
     * JUnit builds a new instance per test, so every test gets its own activity, WebView and
     * plugin.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity).also { activity.setContentView(it) }
    private val plugin = ScreenshotPlugin()

    /**
     * The host is registered before initialize. The idle then runs whatever initialization posted
     * to the main looper.
     */
    private fun start(activity: Activity?, webView: WebView?) {
        components.host(activity, webView)
        plugin.initialize(components.plgContainer)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Kotlin's infix and binds tighter than !=, so this tests whether FLAG_SECURE is set.
     */
    private fun isSecure() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    /** The capture draws off the UI thread and replies back on it. */
    private fun capture(payload: String?): JSONObject {
        // A thread-safe list, since the callback may run off the test thread.
        val replies = CopyOnWriteArrayList<JSONObject>()
        plugin.execute("capture", payload, CommandCallback { replies += JSONObject(it) })
        val end = System.currentTimeMillis() + 5000
        // Polls for up to five seconds. single() then throws if there was no reply or more than
        // one.
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return replies.single()
    }

    private fun png(reply: JSONObject) =
        Base64.decode(reply.getString("payload"), Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    @Test
    fun blockScreenshotSetsTheSecureFlag() {
        start(activity, webView)
        assertEquals(0, plugin.send("blockscreenshot", null).single().getInt("code"))
        assertTrue(isSecure())
    }

    @Test
    fun unblockScreenshotClearsTheSecureFlag() {
        start(activity, webView)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        assertEquals(0, plugin.send("unblockscreenshot", null).single().getInt("code"))
        assertFalse(isSecure())
    }

    @Test
    fun isScreenshotBlockedTellsTheFlag() {
        start(activity, webView)
        assertEquals(false, plugin.send("isscreenshotblocked", null).single().get("payload"))
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        assertEquals(true, plugin.send("isscreenshotblocked", null).single().get("payload"))
    }

    @Test
    fun captureGivesThePngOfTheWholeScreen() {
        start(activity, webView)
        val root = webView.rootView
        val image = png(capture(null))
        // Checking for a nonzero width first keeps an empty layout from passing as 0x0 equals 0x0.
        assertTrue(root.width > 0)
        assertEquals(root.width to root.height, image.width to image.height)
    }

    @Test
    fun captureKeepsOnlyTheFrame() {
        start(activity, webView)
        val density = activity.resources.displayMetrics.density
        val image = png(capture("""{"frame":{"x":10,"y":20,"width":100,"height":50}}"""))
        // The frame is given in dp and scaled by density before cropping. At density 2, the 100x50
        // frame gives a 200x100 image, and toInt drops any fraction.
        assertEquals((100 * density).toInt() to (50 * density).toInt(), image.width to image.height)
    }

    @Test
    fun commandsWithoutTheirActivityOrWebViewAreNotAvailable() {
        start(null, null)
        // Without a host, the flag command fails at once. Capture still replies, with its error
        // code nested under payload.
        assertEquals(Errors.ErrorNotAvailable.code, plugin.send("blockscreenshot", null).errorCode)
        assertEquals(Errors.ErrorNotAvailable.code, capture(null).getJSONObject("payload").getInt("code"))
    }

    @Test
    fun captureOfAWebViewNotLaidOutFails() {
        // A new WebView that was never attached or laid out has no size, so capture answers with
        // the default error.
        start(activity, WebView(activity))
        assertEquals(Errors.ErrorDefault.code, capture(null).getJSONObject("payload").getInt("code"))
    }
}
