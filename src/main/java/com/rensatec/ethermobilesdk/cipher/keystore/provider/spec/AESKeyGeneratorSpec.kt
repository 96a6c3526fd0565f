/*
 * Builds key store generation specs for AES keys under an alias, with keySize given in bits. Both
 * methods share one builder and differ only in their user authentication rules.
 */
package com.rensatec.ethermobilesdk.cipher.keystore.provider.spec

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.spec.AlgorithmParameterSpec

/**
 * Key store specs of the AES keys that AndroidKeyStoreProvider creates: CBC with PKCS7 padding, a
 * random IV per encryption.
 */
@RequiresApi(Build.VERSION_CODES.M)
class AESKeyGeneratorSpec {

    fun getSpec(alias: String, keySize: Int): AlgorithmParameterSpec = builder(alias, keySize).build()

    /**
     * Also needs the user's authentication for each use, and is invalidated when a new biometric is
     * enrolled.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun getSpecInvalidated(alias: String, keySize: Int): AlgorithmParameterSpec = builder(alias, keySize)
        .setUserAuthenticationRequired(true)
        .setInvalidatedByBiometricEnrollment(true)
        .build()

    /**
     * Keys may encrypt and decrypt. Requiring randomized encryption makes the key store refuse a
     * caller-supplied IV when encrypting, so the cipher's own IV has to be read back and stored.
     */
    private fun builder(alias: String, keySize: Int) =
        KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setKeySize(keySize)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setRandomizedEncryptionRequired(true)
}
