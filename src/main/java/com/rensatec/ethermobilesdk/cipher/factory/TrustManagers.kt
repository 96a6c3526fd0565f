/*
 * Builds trust managers whose only anchors are the given certificates. Any failure while loading
 * the store or the factory comes back as Result.Error.
 */
package com.rensatec.ethermobilesdk.cipher.factory

import com.rensatec.ethermobile.help.kit.result.Result
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trust managers that trust exactly [certificates], held in an in-memory key store under
 * "<id>-<index>".
 */
internal fun loadTrustManagers(id: String, certificates: List<X509Certificate>): Result<List<X509TrustManager>> =
    try {
        // load(null) creates an empty store, so no system certificates are included.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null) }
        // Example: id "api" with two certificates stores the entries "api-0" and "api-1".
        certificates.forEachIndexed { index, certificate ->
            keyStore.setCertificateEntry("$id-$index", certificate)
        }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        // Only the X509 trust managers from the factory's list are kept.
        Result.Success(factory.trustManagers.filterIsInstance<X509TrustManager>())
    } catch (exception: Exception) {
        Result.Error(exception)
    }
