package com.rensatec.cellscore.web.data.configutation

/**
 * One environment: its [id] and its [web] values.
 */
data class EnvironmentConfiguration(val id: String, val web: WebConfigurationSet)
