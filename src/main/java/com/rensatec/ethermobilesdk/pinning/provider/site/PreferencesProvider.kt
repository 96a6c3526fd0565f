/*
 * Keeps the pinning site catalog for one provider type in device preferences. A bundled catalog
 * file is parsed, its signature is checked, and each site is stored as JSON under its site id. The
 * revision, update urls and update threshold go in a separate property store. Startup loading and
 * remote updates both compare the incoming revision with the stored one. Only a higher revision
 * rewrites storage; otherwise the catalog is rebuilt from the stored sites.
 */
package com.rensatec.ethermobilesdk.pinning.provider.site

import android.content.Context
import com.rensatec.ethermobilesdk.pinning.data.catalog.PinningConfigDTO
import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteCatalogDTO
import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteDTO
import com.rensatec.ethermobilesdk.pinning.extension.throwError
import com.rensatec.ethermobilesdk.pinning.logger.log
import com.rensatec.ethermobilesdk.pinning.model.ProviderProperties
import com.rensatec.ethermobilesdk.pinning.model.ProviderType
import com.rensatec.ethermobilesdk.pinning.model.catalog.Site
import com.rensatec.ethermobilesdk.pinning.model.catalog.definition.CatalogDefinition
import com.rensatec.ethermobilesdk.pinning.model.configuration.PinningConfig
import com.rensatec.ethermobilesdk.pinning.model.mapper.toDefinition
import com.rensatec.ethermobilesdk.pinning.model.mapper.toModel
import com.rensatec.ethermobilesdk.pinning.model.result.ErrorType
import com.rensatec.ethermobilesdk.pinning.provider.SiteProvider
import com.rensatec.ethermobilesdk.pinning.provider.catalog.CatalogReader
import com.rensatec.ethermobilesdk.pinning.provider.site.storage.PropertyStorage
import com.rensatec.ethermobilesdk.pinning.provider.site.storage.SharedPropertyStorage
import com.rensatec.ethermobilesdk.pinning.verifier.SignatureVerifier
import com.rensatec.localstorage.storage.SharedPreferencesStorage
import com.rensatec.localstorage.storage.Storage
import com.google.gson.Gson
import java.io.InputStream

/**
 * Site JSON goes to an encrypted preferences store named by providerType.catalog, and the metadata
 * goes to a store named by providerType.properties.
 */
internal class PreferencesProvider(
    private val context: Context,
    private val providerType: ProviderType,
    private val propertiesStorage: PropertyStorage = SharedPropertyStorage(context, providerType.properties),
    private val catalogStorage: Storage = SharedPreferencesStorage(context, providerType.catalog, encrypted = true)
) : SiteProvider() {

    private val reader = CatalogReader()
    private val signatureVerifier = SignatureVerifier()
    private val gson = Gson()

    /**
     * The same resource is read up to three times: once to parse, once more to show its raw text
     * if parsing fails, and once for signature verification if the first stream cannot be rewound.
     */
    override fun loadCatalog(configuration: PinningConfig): CatalogDefinition {
        val originalSource = readResource(configuration)
        val source = try {
            reader.read(originalSource).also {
                log(message = "loadCatalog with with config file [${configuration.id}] fallback file [${configuration.fallbackFile}] reset catalog is [${configuration.resetCatalog}]")
                log(message = "loadCatalog with revision [${it.siteCatalog.revision}]")
                log(message = "loadCatalog with update url [${it.properties.updateUrl}]")
            }
        } catch (exception: Throwable) {
            val text = exception.message
            // The first stream has already been consumed by the reader, so a fresh copy is opened
            // to put the raw content into the error message.
            val content = readResource(configuration).reader().buffered().use {
                it.readText()
            }
            throwError("Error: $text, PinningCatalog: {$configuration}, Content: $content", exception)
        }
        // Rewind the stream for signature verification, reopening it if it can't be rewound
        val inputStream = with(originalSource) {
            runCatching {
                // If reset throws, the used stream is closed quietly and a new one is opened, so
                // the verifier always gets the content from its start.
                reset()
                this
            }.getOrElse {
                runCatching { close() }
                readResource(configuration)
            }
        }
        return loadCatalog(source, inputStream).also {
            log(message = "loadCatalog with sites")
            it.sites.forEach {
                log(message = "site [${it.id}] hosts [${it.hosts}]")
            }
        }.also {
            // This runs after the catalog has been verified and stored, so close failures are
            // ignored.
            runCatching { originalSource.close() }
        }
    }

    /**
     * Looks up the raw resource id first. If that throws, it falls back to
     * assets/pinning/<fallbackFile>, and an error from opening the asset propagates.
     */
    private fun readResource(configuration: PinningConfig): InputStream {
        return runCatching { context.resources.openRawResource(configuration.id) }
            .getOrElse { context.assets.open("pinning/${configuration.fallbackFile}") }
    }

    override fun isUpdated(type: ProviderType, siteCatalog: SiteCatalogDTO): Boolean {
        // Always true for another provider type. With a stored revision of 5, an incoming 6 gives
        // true and an incoming 5 gives false.
        return type != providerType || (siteCatalog.revision > propertiesStorage.revision)
    }

    override fun update(type: ProviderType, siteCatalog: SiteCatalogDTO): CatalogDefinition {
        return when {
            type == providerType && siteCatalog.revision > propertiesStorage.revision -> {
                // Removes stored sites that are missing from the new catalog, then rewrites the
                // rest. The revision is saved last, so if writing a site throws, the old revision
                // stays stored.
                catalogStorage.keys()
                    .filter { key -> siteCatalog.sites.none { it.id == key } }
                    .forEach(catalogStorage::remove)
                siteCatalog.sites.forEach { catalogStorage[it.id] = gson.toJson(it) }
                propertiesStorage.revision = siteCatalog.revision
                // The result is rebuilt from storage, so it holds exactly the sites now stored.
                loadFromStorage()
            }
            else -> loadFromStorage()
        }
    }

    override fun read(siteId: String): Site? {
        // An unknown id gives null. A stored site is decoded, converted and passed to put before
        // it is returned.
        return catalogStorage.getString(siteId, null)
            ?.let { gson.fromJson(it, SiteDTO::class.java) }
            ?.let(SiteDTO::toModel)
            ?.also(::put)
    }

    override fun clear(type: ProviderType?) {
        // A null type clears this provider whatever its type is.
        if (type == null || type == providerType) {
            propertiesStorage.clear()
            catalogStorage.clear()
            log(message = "$providerType did clear")
        }
    }

    /**
     * updateThreshold is stored but is not part of these properties. Any other type gives null.
     */
    override fun retrieveProperties(type: ProviderType): ProviderProperties? {
        return when (type) {
            providerType -> ProviderProperties(
                propertiesStorage.revision,
                propertiesStorage.lastModified,
                propertiesStorage.updateUrls
            )
            else -> null
        }
    }

    override fun changeLastModified(type: ProviderType, lastModified: String) {
        if (type == providerType) {
            propertiesStorage.lastModified = lastModified
        }
    }

    /**
     * The signature is only checked when the revision is newer, and a failure throws before
     * storage is touched. Unlike update, all stored sites are cleared first. The result comes from
     * the parsed catalog, not from storage.
     */
    private fun loadCatalog(catalog: PinningConfigDTO, catalogAsStream: InputStream): CatalogDefinition {
        return when {
            catalog.siteCatalog.revision > propertiesStorage.revision -> {
                if (!signatureVerifier.verify(catalog, catalogAsStream)) {
                    throwError(ErrorType.ConfigurationValidationFailed)
                }
                catalogStorage.clear()
                catalog.siteCatalog.sites.forEach { catalogStorage[it.id] = gson.toJson(it) }
                propertiesStorage.updateUrls = catalog.properties.updateUrl
                propertiesStorage.updateThreshold = catalog.properties.updateThreshold
                propertiesStorage.revision = catalog.siteCatalog.revision
                catalog.siteCatalog.toDefinition()
            }
            else -> loadFromStorage()
        }
    }

    /**
     * Builds the definition from every stored key, in the order keys() returns them.
     */
    private fun loadFromStorage() : CatalogDefinition {
        val keys = catalogStorage.keys()
        log(message = "preferencesProvider catalogStorage keys [$keys]")
        val sites = keys.map { catalogStorage.getString(it, null) }
            .map { gson.fromJson(it, SiteDTO::class.java) }
            .map { it.toDefinition() }
        return CatalogDefinition(sites)
    }
}
