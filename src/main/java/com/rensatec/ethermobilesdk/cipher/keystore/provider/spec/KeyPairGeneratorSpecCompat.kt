/*
 * Builds a key pair spec for an alias. The pair's self-signed certificate has subject CN=<alias>,
 * serial number 1, and a validity that starts now and lasts VALIDITY_YEARS years.
 */
package com.rensatec.ethermobilesdk.cipher.keystore.provider.spec

import android.content.Context
import android.security.KeyPairGeneratorSpec
import java.math.BigInteger
import java.util.Calendar
import javax.security.auth.x500.X500Principal

/**
 * Key store spec of the RSA key pair that wraps AndroidKeyStoreProviderCompat's AES keys, for the
 * API levels before KeyGenParameterSpec.
 */
@Suppress("DEPRECATION")
class KeyPairGeneratorSpecCompat(private val context: Context) {

    fun getSpec(alias: String, keySize: Int): KeyPairGeneratorSpec {
        val start = Calendar.getInstance()
        // Cloned so that adding the years leaves start at the current time.
        val end = (start.clone() as Calendar).apply { add(Calendar.YEAR, VALIDITY_YEARS) }
        return KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setKeySize(keySize)
            .setSubject(X500Principal("CN=$alias"))
            .setSerialNumber(BigInteger.ONE)
            .setStartDate(start.time)
            .setEndDate(end.time)
            .build()
    }

    private companion object {
        const val VALIDITY_YEARS = 30
    }
}
