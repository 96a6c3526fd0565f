/*
 * Checks one connection against the pinned sites in a fixed order: it finds the server's
 * certificates, picks the first site that lists the host, then runs that site's host-name, date
 * and trust checks. The first step that fails returns a PinningResult.Error naming that step. Date
 * and trust errors thrown by the cipher helpers are caught and mapped to matching error types,
 * with the original exception attached.
 */
package com.rensatec.ethermobilesdk.sslpinning

import com.rensatec.ethermobilesdk.cipher.error.TrustVerifierErrorType
import com.rensatec.ethermobilesdk.cipher.factory.checkDates
import com.rensatec.ethermobilesdk.cipher.factory.checkServerTrust
import com.rensatec.ethermobilesdk.devicechecker.extension.getSubjectAlternativeNamesBy
import com.rensatec.ethermobilesdk.pinning.model.catalog.Site
import com.rensatec.ethermobilesdk.pinning.model.result.ErrorType
import com.rensatec.ethermobilesdk.pinning.model.result.PinningResult
import com.rensatec.sl.ar.android.sslpinning.net.SSLPinningConnection
import java.security.cert.X509Certificate

/**
 * Checks connections against the catalog's [sites]: the host must be one of a site's hosts, and
 * the server's chain must pass the checks the site asks for (host name, dates, trust in the
 * pinned certificates).
 */
class SslPinningApiClient internal constructor(private val sites: List<Site>) {

    fun verifyConnection(connection: SSLPinningConnection): PinningResult<Site> {
        val host = connection.url.host
        // Certificates that aren't X.509 are dropped; the first remaining entry is treated as the
        // leaf.
        val certificates = connection.serverCertificates.filterIsInstance<X509Certificate>()
        if (certificates.isEmpty()) return PinningResult.Error(ErrorType.HostServerCertificatesNotFound)
        // The host match ignores case; when two sites list the same host, the first in list order
        // wins.
        val site = sites.firstOrNull { site -> site.hosts.any { it.equals(host, ignoreCase = true) } }
            ?: return PinningResult.Error(ErrorType.HostNoMatch(host, certificates[0].subjectX500Principal.name))
        val checker = site.checker
        if (checker.checkHost) {
            // Example: a leaf with no DNS names and subject CN=api.example.com,O=Org gives
            // [api.example.com].
            val names = certificates[0].hostNames()
            if (names.isEmpty()) return PinningResult.Error(ErrorType.HostCommonNameNotFound(host))
            if (names.none { host.matchesName(it) }) return PinningResult.Error(ErrorType.HostNoMatch(host, names.joinToString()))
        }
        return try {
            // The date flag is also passed to checkServerTrust below.
            if (checker.checkCertDate) checkDates(certificates)
            if (checker.checkCertTrust) {
                // checkCertTrust is always true inside this branch.
                checkServerTrust(site.trustManagers, certificates, connection.cipherSuite, checker.checkCertTrust, checker.checkCertDate)
            }
            PinningResult.Success(site)
        } catch (error: TrustVerifierErrorType.TrustDateAfterValidity) {
            PinningResult.Error(ErrorType.TrustDateAfterValidity(error.date), error)
        } catch (error: TrustVerifierErrorType.TrustDateBeforeValidity) {
            PinningResult.Error(ErrorType.TrustDateBeforeValidity(error.date), error)
        } catch (error: TrustVerifierErrorType.TrustServerHandshakeError) {
            PinningResult.Error(ErrorType.TrustServerHandshakeError(error.message), error)
        } catch (error: Exception) {
            PinningResult.Error(ErrorType.TrustUnknownError, error)
        }
    }

    /** The DNS names of the certificate, else its common name. */
    private fun X509Certificate.hostNames(): List<String> =
        getSubjectAlternativeNamesBy().ifEmpty {
            // Used only when the certificate lists no DNS names; a subject without CN gives an
            // empty list.
            listOfNotNull(COMMON_NAME.find(subjectX500Principal.name)?.groupValues?.get(1))
        }

    /** A "*." name matches one more label in front of its domain. */
    private fun String.matchesName(name: String): Boolean =
        if (name.startsWith("*.")) {
            // Example: for *.example.com, api.example.com ends with .example.com and has two dots
            // like the name, so it matches; a.b.example.com has three dots, and example.com lacks
            // the leading dot.
            endsWith(name.substring(1), ignoreCase = true) && count { it == '.' } == name.count { it == '.' }
        } else {
            equals(name, ignoreCase = true)
        }

    private companion object {
        /**
         * Captures the CN value up to the next comma, whether CN comes at the start of the subject
         * or after a comma.
         */
        val COMMON_NAME = Regex("(?:^|,)CN=([^,]+)")
    }
}
