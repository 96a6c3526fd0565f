/*
 * Draws the root view of the hosting WebView into a bitmap, optionally cropping it. The bitmap is
 * sent back through the callback as a Base64 string. The class is its own CoroutineScope backed by
 * MainScope, because Screenshot.capture is a suspend function.
 */
package com.rensatec.screenshot.plugin.command

import android.webkit.WebView
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.screenshot.Screenshot
import com.rensatec.screenshot.plugin.exception.WrongBitmapConversion
import com.rensatec.screenshot.plugin.extension.toBase64
import com.rensatec.screenshot.plugin.param.CaptureParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class CaptureCommand : GenericCommand<CaptureParam>(CaptureParam::class.java), CoroutineScope by MainScope() {

    override fun execute(params: CaptureParam?, callback: CommandCallback) {
        launchClient(callback) { screenshot: Screenshot, webView: WebView ->
            val rootView = webView.rootView
            // When params is null, both frame and removeViewOutside stay null. A null frame skips
            // cropping, and a null flag is treated like false.
            val frame = params?.frame?.toRect(rootView)
            val removeViewOutside = params?.removeViewOutside
            // A null bitmap throws WrongBitmapConversion instead of sending an event.
            screenshot.capture(rootView, frame, removeViewOutside)?.let {
                callback.sendEvent(it.toBase64())
            } ?: throw WrongBitmapConversion
        }
    }

    companion object {
        const val ID = "capture"
    }
}
