package com.rensatec.cellscore.web.model.configuration

/**
 * One environment as read: its [id] and its [web] values.
 */
class EnvironmentDTO(
    val id: String? = null,
    val web: Map<String, String>? = null
)
