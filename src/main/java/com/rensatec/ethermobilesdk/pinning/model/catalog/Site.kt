/*
 * Holds one pinned site as the client checks it; the SiteChecker flags decide which checks
 * SslPinningApiClient runs.
 */
package com.rensatec.ethermobilesdk.pinning.model.catalog

import javax.net.ssl.X509TrustManager

/**
 * A pinned site: its hosts, the trust managers of its pinned certificates and the checks to run.
 */
data class Site(
    val id: String,
    val hosts: List<String>,
    val trustManagers: List<X509TrustManager>,
    val checker: SiteChecker
)

/**
 * Each flag turns one check on or off for the site.
 */
data class SiteChecker(
    val checkCertTrust: Boolean,
    val checkCertDate: Boolean,
    val checkHost: Boolean
)
