/*
 * Holds helpers shared by the plugin tests. host stubs the rule's mocked container so plugins see
 * the real application, the chosen activity and web view, and run their commands synchronously.
 * send runs one action and collects its replies, and errorCode unwraps a single error reply. host
 * must run before a plugin's initialize.
 */
package com.rensatec.plugins

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.rensatec.androidtoolkit.optional.Optional
import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.cells.core.testing.rule.PluginTestRule
import io.mockk.every
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Makes the rule's container the app's: the real application, [activity] as the current activity,
 * [webView] as the page's, and commands run at once on the test thread.
 */
fun PluginTestRule.host(activity: Activity?, webView: WebView? = null) {
    every { plgContainer.application } returns ApplicationProvider.getApplicationContext()
    every { activityContainer.get() } returns if (activity == null) Optional.empty() else Optional.of(activity)
    every { plgContainer.webView } returns if (webView == null) Optional.empty() else Optional.of(webView)
    // Both the UI handler and the thread pool run a posted task at once on the calling thread. A
    // command therefore usually has replied by the time execute returns.
    every { uiHandler.post(any()) } answers { firstArg<Runnable>().run(); true }
    every { threadPool.execute(any()) } answers { firstArg<Runnable>().run() }
}

/** Sends the page's message to the plugin; each reply ({"code", "payload"}) lands in the list. */
fun Plugin.send(action: String, payload: String?): List<JSONObject> {
    // The list is returned as it is. A command that waits for an activity or permission result
    // adds its reply later, once the test delivers that result.
    val replies = mutableListOf<JSONObject>()
    execute(action, payload, CommandCallback { replies += JSONObject(it) })
    // Runs work posted directly to the main looper, which the stubbed handler does not cover.
    shadowOf(Looper.getMainLooper()).idle()
    return replies
}

/** The error code of a single error reply. */
val List<JSONObject>.errorCode: Int
    get() = single().also { check(it.getInt("code") == 1) { "not an error: $it" } }.getJSONObject("payload").getInt("code")
