package com.rensatec.ethermobilesdk.pinning.model.configuration

/**
 * The catalog to load: the raw resource [id], else the asset `pinning/<fallbackFile>`.
 */
data class PinningConfig(
    val id: Int,
    val fallbackFile: String,
    val resetCatalog: Boolean = false
)
