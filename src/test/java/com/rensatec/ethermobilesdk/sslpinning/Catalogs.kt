/*
 * Builds what the pinning code reads as its catalog in tests. withCatalog wraps a context so that
 * every raw resource opens as the given text, and the wrapper is its own application context.
 * signedCatalog writes a catalog for one host and one certificate, signed with a fresh 256-bit EC
 * key whose public half is embedded as a property.
 */
package com.rensatec.ethermobilesdk.sslpinning

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import java.io.InputStream
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64

/** The context (also as its application context), with [catalog] as the content of every raw resource. */
fun Context.withCatalog(catalog: String): Context {
    val base = this
    @Suppress("DEPRECATION")
    val resources = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
        // Every id, whatever its value, yields the same catalog text encoded as UTF-8.
        override fun openRawResource(id: Int): InputStream = catalog.byteInputStream()
    }
    return object : ContextWrapper(base) {
        override fun getResources(): Resources = resources
        /**
         * Returning itself keeps code that moves to the application context on the replaced
         * resources.
         */
        override fun getApplicationContext(): Context = this
    }
}

/** A catalog pinning [host] to [certificate], signed with a key pair made for it. */
fun signedCatalog(host: String, certificate: X509Certificate): String {
    val encoder = Base64.getEncoder()
    // A new key pair on each call, so every catalog carries its own public key.
    val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    val unsigned = """
        <sslpinningconfig version="1.0">
            <properties><prp id="com.rensatec.sl.ar.sslpinning.pubkey">${encoder.encodeToString(keyPair.public.encoded)}</prp></properties>
            <sitecatalog revision="1" version="1.0">
                <site id="local" checkCertDate="true" checkCertTrust="true" checkHost="true">
                    <validhosts><host>$host</host></validhosts>
                    <validcerts><cert>${encoder.encodeToString(certificate.encoded)}</cert></validcerts>
                </site>
                <signature></signature>
            </sitecatalog>
        </sslpinningconfig>
    """.trimIndent()
    val signature = Signature.getInstance("SHA256withECDSA").run {
        initSign(keyPair.private)
        // The signed bytes are the catalog with the empty signature element cut out, so the
        // filled-in element is not part of what it signs.
        update(unsigned.replace("<signature></signature>", "").toByteArray())
        encoder.encodeToString(sign())
    }
    return unsigned.replace("<signature></signature>", "<signature>$signature</signature>")
}
