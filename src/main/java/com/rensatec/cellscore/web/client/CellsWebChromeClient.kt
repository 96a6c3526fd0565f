package com.rensatec.cellscore.web.client

import android.webkit.WebChromeClient

/**
 * The shared web view's default chrome client.
 */
open class CellsWebChromeClient : WebChromeClient()
