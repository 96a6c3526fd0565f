package com.rensatec.cellscore.web.data.configutation

/**
 * An environment's web values, by name.
 */
data class WebConfigurationSet(val values: Map<String, String>)
