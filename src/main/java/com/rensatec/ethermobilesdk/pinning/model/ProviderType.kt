/*
 * Names the two SharedPreferences files a provider uses: one for properties and one for the
 * catalog.
 */
package com.rensatec.ethermobilesdk.pinning.model

/**
 * A site provider and the names of its two preference files.
 */
enum class ProviderType(val properties: String, val catalog: String) {
    PREFERENCES(
        "com.rensatec.ethermobilesdk.pinning.properties",
        "com.rensatec.ethermobilesdk.pinning.catalog"
    )
}
