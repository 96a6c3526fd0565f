/*
 * Checks which provider KeyStoreCipher picks on different platforms and that each one round-trips
 * text. FakeAndroidKeyStore.install gives the tests a key store to work with, while removing the
 * AndroidKeyStore provider forces the software path. Ciphertext is split by "|", and its first
 * part is the Base64 of the provider's tag. roundTrip returns that tag, so each test asserts which
 * provider did the encrypting.
 */
package com.rensatec.ethermobilesdk.cipher

import android.app.Application
import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.cipher.keystore.KeyStoreCipher
import com.rensatec.ethermobilesdk.cipher.keystore.exception.KeyStoreCipherException
import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.model.getOrThrow
import com.rensatec.ethermobilesdk.sslpinning.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.security.Security
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class KeyStoreCipherTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Besides decoding the tag, this checks that the plaintext does not appear in the ciphertext
     * and that decrypt gives it back.
     */
    private fun KeyStoreCipher.roundTrip(text: String): String {
        val encrypted = getOrThrow(encrypt(text))
        assertFalse(encrypted.contains(text))
        assertEquals(text, getOrThrow(decrypt(encrypted)))
        return String(Base64.getDecoder().decode(encrypted.substringBefore("|")))
    }

    @Test
    fun `the key store encrypts with its AES key`() {
        FakeAndroidKeyStore.install()

        assertEquals("com.rensatec.ethermobilesdk.cipher.keystore.kp_23", KeyStoreCipher(app).roundTrip("4111 1111"))
    }

    @Test
    fun `before API 24 the AES key is wrapped by the key store's RSA pair and kept in preferences`() {
        FakeAndroidKeyStore.install()
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is changed through reflection only while the cipher is built and used. The
        // finally block restores it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.M)
        try {
            assertEquals("com.rensatec.ethermobilesdk.cipher.keystore.kp_18", KeyStoreCipher(app).roundTrip("4111 1111"))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // The wrapped AES key is the only entry in this preferences file.
        val wrappedKeys = app.getSharedPreferences("com.rensatec.ethermobilesdk.cipher.storage.internal.file", Context.MODE_PRIVATE)
        assertEquals(setOf("com.rensatec.ethermobilesdk.cipher.keystore.aeskey"), wrappedKeys.all.keys)
    }

    @Test
    fun `without a key store the software fallback encrypts under the app's signature`() {
        // Without the provider, the cipher falls back to software. That path needs the app's
        // signing info, so a fixed signature is set as both the current and the past signing
        // certificate.
        Security.removeProvider("AndroidKeyStore")
        val signature = arrayOf(Signature(ByteArray(160) { it.toByte() }))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(signature); shadowOf(it).setPastSigningCertificates(signature) }

        assertEquals("com.rensatec.ethermobilesdk.cipher.keystore.kp_fb", KeyStoreCipher(app).roundTrip("4111 1111"))
    }

    @Test
    fun `a text of no known provider is refused`() {
        // The tag kp_99 belongs to no provider. The other two parts are never reached, and decrypt
        // answers an Error value with TAG_NOT_FOUND_EXCEPTION instead of throwing.
        val unknown = Base64.getEncoder().encodeToString("kp_99".toByteArray()) + "|AAAA|AAAA"

        assertEquals(
            CipherResult.Error(KeyStoreCipherException.TAG_NOT_FOUND_EXCEPTION),
            KeyStoreCipher(app).decrypt(unknown)
        )
    }
}
