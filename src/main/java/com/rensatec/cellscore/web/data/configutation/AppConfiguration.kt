package com.rensatec.cellscore.web.data.configutation

/**
 * The app's configuration: the id of the environment in [use] and the [environments].
 */
data class AppConfiguration(val use: String, val environments: List<EnvironmentConfiguration>)
