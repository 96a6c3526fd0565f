/*
 * Base for site stores: a subclass loads, updates and clears catalogs, tracks their properties and
 * reads sites, while put caches each Site by ID in the shared sites map.
 */
package com.rensatec.ethermobilesdk.pinning.provider

import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteCatalogDTO
import com.rensatec.ethermobilesdk.pinning.model.ProviderProperties
import com.rensatec.ethermobilesdk.pinning.model.ProviderType
import com.rensatec.ethermobilesdk.pinning.model.catalog.Site
import com.rensatec.ethermobilesdk.pinning.model.catalog.definition.CatalogDefinition
import com.rensatec.ethermobilesdk.pinning.model.configuration.PinningConfig

/**
 * Where the pinned sites come from and are kept; sites read so far stay in [sites].
 */
internal abstract class SiteProvider {

    /**
     * Keyed by site ID, so putting a site with an existing ID replaces the earlier one.
     */
    val sites: MutableMap<String, Site> = mutableMapOf()

    /**
     * SslPinningApi calls this before it reads any site.
     */
    abstract fun loadCatalog(configuration: PinningConfig): CatalogDefinition

    abstract fun isUpdated(type: ProviderType, siteCatalog: SiteCatalogDTO): Boolean

    abstract fun update(type: ProviderType, siteCatalog: SiteCatalogDTO): CatalogDefinition

    /**
     * May return null; SslPinningApi drops sites that come back null.
     */
    abstract fun read(siteId: String): Site?

    abstract fun clear(type: ProviderType?)

    abstract fun retrieveProperties(type: ProviderType): ProviderProperties?

    abstract fun changeLastModified(type: ProviderType, lastModified: String)

    fun put(site: Site) {
        sites[site.id] = site
    }
}
