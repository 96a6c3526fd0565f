package com.rensatec.cellscore.web.data.configutation

/**
 * The configured web app: its index [url] (null: the bundled `assets/www/index.html`).
 */
data class WebConfiguration(val url: String? = null)
