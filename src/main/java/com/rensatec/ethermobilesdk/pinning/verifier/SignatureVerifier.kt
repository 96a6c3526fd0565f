/*
 * Verifies the catalog against its own public key. It collects the signatures from the properties
 * and the site catalog, rebuilds the signed text from the raw stream, and requires every signature
 * present to verify. Any exception along the way gives false.
 */
package com.rensatec.ethermobilesdk.pinning.verifier

import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToByteArray
import com.rensatec.ethermobilesdk.pinning.data.catalog.PinningConfigDTO
import java.io.InputStream
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a catalog's signatures. Each `signature` element holds the base64 SHA256withECDSA
 * signature of the catalog file's bytes with every `<signature>...</signature>` element cut out,
 * made with the private key whose public key (base64 X.509) is the catalog's
 * `com.rensatec.sl.ar.sslpinning.pubkey` property. A catalog without a signature or a key fails.
 */
internal class SignatureVerifier {

    fun verify(catalog: PinningConfigDTO, catalogAsStream: InputStream): Boolean {
        // Either signature may be absent, but every one that is present must verify.
        val signatures = listOfNotNull(catalog.properties.signature, catalog.siteCatalog.signature)
        val publicKey = catalog.properties.updatePubKey
        if (signatures.isEmpty() || publicKey == null) return false
        return runCatching {
            // A malformed key or Base64 text throws here, and runCatching turns that into false.
            val key = KeyFactory.getInstance(KEY_ALGORITHM)
                .generatePublic(X509EncodedKeySpec(publicKey.trim().base64ToByteArray()))
            // Reads the stream from its current position to the end, so it must be the same file
            // as the parsed DTO and must not have been read yet.
            val signed = catalogAsStream.readBytes().toString(Charsets.UTF_8)
                .replace(SIGNATURE_ELEMENT, "")
                .toByteArray(Charsets.UTF_8)
            signatures.all {
                // A new Signature object for each entry, so no state carries over between checks.
                Signature.getInstance(SIGNATURE_ALGORITHM).run {
                    initVerify(key)
                    update(signed)
                    verify(it.value.trim().base64ToByteArray())
                }
            }
        }.getOrDefault(false)
    }

    private companion object {
        const val KEY_ALGORITHM = "EC"
        const val SIGNATURE_ALGORITHM = "SHA256withECDSA"
        /**
         * Matches signature elements that have no attributes or nested tags; for example,
         * <signature>abc=</signature> is removed entirely.
         */
        val SIGNATURE_ELEMENT = Regex("<signature>[^<]*</signature>")
    }
}
