/*
 * Gives screenshot commands two ways to reach the shared Screenshot client. One runs work
 * synchronously against the current Activity, and the other launches a coroutine against the held
 * WebView. Any failure, including a missing Activity or WebView, is passed to manageException
 * together with the command's callback instead of being thrown.
 */
package com.rensatec.screenshot.plugin.command

import android.app.Activity
import android.webkit.WebView
import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.screenshot.Screenshot
import com.rensatec.screenshot.plugin.exception.IllegalActivityType
import com.rensatec.screenshot.plugin.exception.IllegalWebViewType
import com.rensatec.screenshot.plugin.extension.manageException
import com.rensatec.screenshot.plugin.injector.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class GenericCommand<T : Any?>(clazz: Class<T>) : AbstractCommand<T>(clazz) {

    /**
     * Resolved from Injector on first use, then reused for the life of this command instance.
     */
    private val apiClient: Screenshot by lazy { Injector.client }

    /**
     * The block runs on the calling thread; when no Activity is present, IllegalActivityType is
     * thrown inside runCatching and reported, so the block never runs.
     */
    internal fun runClient(callback: CommandCallback, block: (client: Screenshot, activity: Activity) -> Unit) {
        runCatching {
            mActivityContainer.get().ifPresentOrElse(
                { activity -> block(apiClient, activity) },
                { throw IllegalActivityType }
            )
        }.exceptionOrNull()?.let { exception ->
            manageException(exception, callback)
        }
    }

    /**
     * Returns as soon as the coroutine is launched, so any callback event has to be sent from
     * inside block, after this method has returned.
     */
    internal fun CoroutineScope.launchClient(
        callback: CommandCallback,
        block: suspend (client: Screenshot, webView: WebView) -> Unit
    ) {
        // Errors thrown before launch and inside the launched block both go to manageException.
        runCatching {
            // Without a WebView nothing is launched.
            mWebView.ifPresentOrElse(
                { webView ->
                    launch { runCatching { block(apiClient, webView) }.onFailure { manageException(it, callback) } }
                },
                { throw IllegalWebViewType }
            )
        }.exceptionOrNull()?.let { exception -> manageException(exception, callback) }
    }
}
