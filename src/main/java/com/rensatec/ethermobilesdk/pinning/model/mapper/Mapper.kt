package com.rensatec.ethermobilesdk.pinning.model.mapper

import com.rensatec.ethermobile.help.kit.result.getOrThrow
import com.rensatec.ethermobilesdk.cipher.factory.loadTrustManagers
import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteCatalogDTO
import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteDTO
import com.rensatec.ethermobilesdk.pinning.extension.toX509Certificate
import com.rensatec.ethermobilesdk.pinning.model.catalog.Site
import com.rensatec.ethermobilesdk.pinning.model.catalog.SiteChecker
import com.rensatec.ethermobilesdk.pinning.model.catalog.definition.CatalogDefinition
import com.rensatec.ethermobilesdk.pinning.model.catalog.definition.SiteDefinition

/**
 * Function extension to convert [SiteCatalogDTO] to [CatalogDefinition].
 *
 * @return a [CatalogDefinition] instance.
 */
internal fun SiteCatalogDTO.toDefinition(): CatalogDefinition {
    val sites = this.sites.map { it.toDefinition() }
    return CatalogDefinition(sites)
}

/**
 * Function extension to convert [SiteDTO] to [SiteDefinition].
 *
 * @return a [SiteDefinition] instance.
 */
internal fun SiteDTO.toDefinition(): SiteDefinition {
    val id = this.id
    // Only host values are kept; the definition carries no certificates or checks, so it can be
    // built without parsing them.
    val hosts = this.validHost.hostItems.map { it.value }
    return SiteDefinition(id, hosts)
}

/**
 * Function extension to convert [SiteDTO] to [Site].
 *
 * @return a [Site] instance.
 */
internal fun SiteDTO.toModel(): Site {
    // Every certificate is parsed before any trust manager is built; a value that is not a valid
    // certificate fails here.
    val certificates = this.validCertificate.certItems.map { it.value.toX509Certificate() }
    val hosts = this.validHost.hostItems.map { it.value }
    val trustStrategy = SiteChecker(this.checkCertTrust, this.checkCertDate, this.checkHost)
    // getOrThrow turns a failed trust manager load into an exception, so one bad certificate
    // aborts the whole site mapping instead of yielding a partial site.
    val trustManagers = loadTrustManagers(id, certificates).getOrThrow()
    return Site(id, hosts, trustManagers, trustStrategy)
}
