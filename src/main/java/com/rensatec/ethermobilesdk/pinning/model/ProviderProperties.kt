package com.rensatec.ethermobilesdk.pinning.model

/**
 * What a provider keeps about the catalog it stored.
 */
data class ProviderProperties(
    val revision: Int,
    val lastModified: String?,
    val updateUrls: String?
)
