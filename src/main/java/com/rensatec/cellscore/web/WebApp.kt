/*
 * Pairs one InternalWebView, tagged with the given id, with a CellsWebViewManager that reads
 * CellsMessage values from it, so WebAppManager can keep one per id.
 */
package com.rensatec.cellscore.web

import android.content.Context

import com.rensatec.cells.bridge.CellsWebViewManager
import com.rensatec.cellscore.web.component.InternalWebView
import com.rensatec.cellscore.web.data.CellsMessage
import com.rensatec.cellscore.web.deserializer.CellsMessageDeserializer

internal class WebApp(context: Context, id: String) {

    val webView = InternalWebView(context).apply {
        tag = id
    }
    val cellsManager: CellsWebViewManager<CellsMessage> = CellsWebViewManager(webView, CellsMessageDeserializer(), true)

}
