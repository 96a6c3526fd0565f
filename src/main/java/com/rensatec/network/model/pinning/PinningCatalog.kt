package com.rensatec.network.model.pinning

import com.rensatec.ethermobilesdk.pinning.model.configuration.PinningGlobalEnvironment

/**
 * The pinning catalog a network worker checks its secure connections against: the raw resource
 * [catalogRes], the asset `pinning/<fallbackFile>` when the resource can't be read, and the
 * environment it applies to.
 */
data class PinningCatalog(
    val catalogRes: Int,
    val fallbackFile: String,
    val environment: PinningGlobalEnvironment,
)
