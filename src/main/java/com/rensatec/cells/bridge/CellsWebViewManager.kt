/*
 * Bridges one WebView both ways: the constructor registers this object under INTERFACE_NAME,
 * postMessage deserializes page text on the bridge thread and hands each value to the main thread,
 * where the PublishSubject reaches subscribers, and send escapes text into the jsInvoke format and
 * loads it on the main thread.
 */
package com.rensatec.cells.bridge

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * The JavaScript bridge of one web view. The page calls `window.cellsNativePlugin.postMessage(text)`;
 * the text is deserialized and emitted on the main thread to the subscribers. [send] goes the other
 * way: it runs the jsInvoke format (a `javascript:` URL with one `%s` inside single quotes) with the
 * message.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class CellsWebViewManager<T : Any>(
    private val webView: WebView,
    private val deserializer: JsMessageDeserializer<T>,
    javaScriptEnabled: Boolean
) {

    /**
     * A PublishSubject keeps no history: a subscriber gets only the messages emitted after it
     * subscribes.
     */
    private val messages = PublishSubject.create<T>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var jsInvoke = "javascript:window.postMessage('%s','*')"

    init {
        webView.settings.javaScriptEnabled = javaScriptEnabled
        webView.settings.domStorageEnabled = true
        // Only methods marked @JavascriptInterface, here postMessage, can be called from the page
        // under INTERFACE_NAME.
        webView.addJavascriptInterface(this, INTERFACE_NAME)
    }

    fun setJsInvoke(format: String) {
        jsInvoke = format
    }

    fun subscribe(consumer: Consumer<T>): Disposable = messages.subscribe(consumer)

    /**
     * Called by the page, on the bridge's own thread. Text that does not deserialize is dropped.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        val value = try {
            deserializer.deserialize(message)
        } catch (e: Exception) {
            Log.w(TAG, "Dropped a page message that does not deserialize: $message", e)
            return
        }
        // onNext runs on the main looper, so subscribers may touch views directly.
        mainHandler.post { messages.onNext(value) }
    }

    /**
     * Posts [message] to the page. The message is quoted for the single-quoted JavaScript string
     * and for the `javascript:` URL, which the web view percent-decodes.
     */
    fun send(message: String) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b%c becomes a\'b%25c, which the page receives as a'b%c.
        val quoted = message
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("%", "%25")
        val script = String.format(jsInvoke, quoted)
        // loadUrl must run on the main thread: called there, it runs at once; from any other
        // thread it is posted, keeping the order of sends.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(script)
        } else {
            mainHandler.post { webView.loadUrl(script) }
        }
    }

    companion object {
        const val INTERFACE_NAME = "cellsNativePlugin"
        private const val TAG = "CellsWebViewManager"
    }
}
