/*
 * Builds a pinning client. A PreferencesProvider on the preferences store loads the catalog from
 * the configured resource or fallback asset, each catalog site is then read back from the provider
 * by ID, and the sites are handed to SslPinningApiClient.
 */
package com.rensatec.ethermobilesdk.sslpinning

import android.content.Context
import com.rensatec.ethermobilesdk.pinning.model.ProviderType
import com.rensatec.ethermobilesdk.pinning.model.configuration.PinningConfig
import com.rensatec.ethermobilesdk.pinning.provider.site.PreferencesProvider
import com.rensatec.sl.ar.android.sslpinning.exception.InitializationException

/**
 * The catalog to pin with: the raw resource [catalogResource], else the asset
 * `pinning/<fallbackFile>`.
 */
class SslPinningApiConfig(
    val catalogResource: Int,
    val fallbackFile: String = "catalog"
)

/**
 * Loads the pinning catalog (checking its signature when its revision is newer than the stored
 * one) and makes a client holding its sites.
 */
class SslPinningApi(private val config: SslPinningApiConfig) {

    @Throws(InitializationException::class)
    fun createClient(context: Context): SslPinningApiClient {
        val provider = PreferencesProvider(context, ProviderType.PREFERENCES)
        return try {
            // resetCatalog is left false, so a catalog that is already stored isn't reset here.
            val catalog = provider.loadCatalog(PinningConfig(config.catalogResource, config.fallbackFile))
            // Sites the provider can't read are dropped silently.
            SslPinningApiClient(catalog.sites.mapNotNull { provider.read(it.id) })
        } catch (exception: Exception) {
            // Any failure while loading or reading becomes an InitializationException that keeps
            // the message and the cause.
            throw InitializationException(exception.message, exception)
        }
    }
}
