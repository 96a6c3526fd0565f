package com.rensatec.cellscore.web.model.configuration

/**
 * The app's configuration as read: the environment in [use] and the [environments].
 */
class AppConfigurationDTO(
    val use: String? = null,
    val environments: List<EnvironmentDTO>? = null
)
