/*
 * Encrypts and decrypts strings through SoftCipher, with no keystore key and the first 128 Base64
 * characters of the app's signing certificate as the seed. encrypt prefixes SoftCipher's output
 * with the Base64 of KP_FB and replaces its '|' separators with ';'. decrypt reverses that
 * replacement before handing data back to SoftCipher. The cipher-factory methods pass straight to
 * SoftCipher and use the caller's seed, not the signature.
 */
package com.rensatec.ethermobilesdk.cipher.keystore.provider.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.rensatec.ethermobilesdk.cipher.keystore.exception.KeyStoreCipherException
import com.rensatec.ethermobilesdk.cipher.keystore.provider.KeyStoreProvider
import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.softcipher.SoftCipher
import com.rensatec.ethermobilesdk.devicechecker.extension.toBase64
import javax.crypto.Cipher

/**
 * Implementation that relies on SoftCipher for encrypt-decrypt operations.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
internal class AndroidKeyStoreProviderFallback(private val context: Context) : KeyStoreProvider() {

    /**
     * One SoftCipher instance, shared by all calls on this provider.
     */
    private val softCipher: SoftCipher = SoftCipher()

    @Synchronized
    @Throws(KeyStoreCipherException::class)
    override fun encrypt(data: String, alias: String?): String {
        try {
            // Encrypt with SoftCipher
            val seed = this.context.getEncodedSignature()

            // The alias is ignored. For example, a SoftCipher result 'a|b' becomes '<Base64 of
            // KP_FB>|a;b', so the tag is the only field split off by '|'.
            return when (val response = this.softCipher.encrypt(this.context, data, seed)) {
                is CipherResult.Success -> "${KP_FB.toByteArray().toBase64()}|${response.value.replace("|", FB_AES_SEPARATOR)}"
                is CipherResult.Error -> throw KeyStoreCipherException(response.exception, "FAILED_TO_ENCRYPT", "Failed to encrypt")
            }
        } catch (exception: Exception) {
            // This also catches the exception thrown from the Error branch, so the cause may
            // itself be a KeyStoreCipherException.
            throw KeyStoreCipherException(exception, "FAILED_TO_ENCRYPT", "Failed to encrypt")
        }
    }

    @Synchronized
    @Throws(KeyStoreCipherException::class)
    override fun decrypt(data: String, alias: String?): String {
        try {
            // The same signature seed as in encrypt, so data only decrypts in an app signed with
            // the same certificate.
            val seed = this.context.getEncodedSignature()

            // Every ';' becomes '|' before SoftCipher sees the data, undoing encrypt's
            // replacement.
            return when (val response = this.softCipher.decrypt(this.context, data.replace(FB_AES_SEPARATOR, "|"), seed)) {
                is CipherResult.Success -> response.value
                is CipherResult.Error -> throw KeyStoreCipherException(response.exception, "FAILED_TO_DECRYPT", "Failed to decrypt")
            }
        } catch (exception: Exception) {
            throw KeyStoreCipherException(exception, "FAILED_TO_DECRYPT", "Failed to decrypt")
        }
    }

    override fun toCipherForEncryption(context: Context, seed: String?): Cipher {
        // The seed here is the caller's argument rather than the signing certificate.
        return this.softCipher.toCipherForEncryption(context, seed)
    }

    override fun toCipherForDecryption(context: Context, data: String, seed: String?): Cipher {
        return this.softCipher.toCipherForDecryption(context, data, seed)
    }

    /**
     * Returns the first 128 Base64 characters of the app signing certificate, used as seed.
     * It is compatible with different API levels.
     */
    private fun Context.getEncodedSignature(): String {
        val packageManager = this.packageManager
        val signature =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
                // With several signers, the first current signer is used; otherwise, the first
                // entry of the certificate history is used.
                if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners[0]
                else signingInfo.signingCertificateHistory[0]
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0]
            }
        // slice throws if the Base64 string is shorter than 128 characters, and encrypt and
        // decrypt turn that into a KeyStoreCipherException.
        return signature.toByteArray().toBase64().slice(SEED_LENGTH_INDICES)
    }

    companion object {
        /**
         * An inclusive range, so 128 characters.
         */
        private val SEED_LENGTH_INDICES = 0..127
        /**
         * Stands in for '|' inside the payload, so the KP_FB tag is the only '|'-separated field
         * in encrypt's output.
         */
        private const val FB_AES_SEPARATOR = ";"
        const val KP_FB = "com.rensatec.ethermobilesdk.cipher.keystore.kp_fb"
    }
}
