/*
 * Serves files from one downloaded asset pack folder for URLs under a path prefix. A missing file
 * gives null rather than an empty response, so CellsWebClient moves on to the next pack.
 */
package com.rensatec.cellscore.web.client.handler

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse

import androidx.webkit.WebViewAssetLoader

import java.io.File

internal class AssetPackHandler(
    context: Context,
    file: File,
    override val path: String = "/assets/"
) : PackHandler {

    private val handler = WebViewAssetLoader.InternalStoragePathHandler(context, file)

    override fun handle(uri: Uri): WebResourceResponse? {
        // E.g. /assets/img/a.png becomes img/a.png inside the pack folder.
        return uri.path?.replaceFirst(path, "")?.let {
            val response = handler.handle(it)
            if (response.data == null) null
            else response
        }
    }

}
