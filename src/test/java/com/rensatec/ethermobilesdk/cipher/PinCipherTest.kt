/*
 * Checks the CryptoUtils steps of PIN handling. A PIN block is encrypted under a random 3DES
 * session key, and that key is itself sent under RSA. Blocks of a bad size are refused with an
 * error code. Configuration values are looked up by tag, with a fallback to the default entry.
 */
package com.rensatec.ethermobilesdk.cipher

import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.cipher.pincipher.exception.PinCipherException
import com.rensatec.ethermobilesdk.cipher.pincipher.properties.DefaultPropertiesManager
import com.rensatec.ethermobilesdk.cipher.pincipher.utils.CryptoUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey

@RunWith(RobolectricTestRunner::class)
class PinCipherTest {

    /**
     * The PIN is 16 bytes, a whole number of 8-byte 3DES blocks; the 5-byte copy in the second
     * test is not.
     */
    private val pin = "0412345678901234".toByteArray()

    @Test
    fun `a PIN block travels under a 3DES key that travels under RSA`() {
        val pair = CryptoUtils.generateRSAKeyPair()
        // The host key is rebuilt from the modulus hex alone. Decrypting with the pair's private
        // key only works because the exponent generateRSAPublicKey picks matches the pair's.
        val hostKey = CryptoUtils.generateRSAPublicKey((pair.public as RSAPublicKey).modulus.toString(16))
        val sessionKey = CryptoUtils.generateRandomKeyDESEDE()

        val wrapped = CryptoUtils.rsaEncrypt(sessionKey.encoded, hostKey)
        // The receiving side rebuilds the 3DES key from the unwrapped raw bytes.
        val received = CryptoUtils.generateKeyDESEDE(CryptoUtils.rsaDecrypt(wrapped, pair.private as RSAPrivateKey))
        assertArrayEquals(pin, CryptoUtils.decrypt(received, CryptoUtils.encrypt(sessionKey, pin)))
    }

    @Test
    fun `a block of the wrong size is refused`() {
        val error = assertThrows(PinCipherException::class.java) {
            CryptoUtils.encrypt(CryptoUtils.generateRandomKeyDESEDE(), pin.copyOf(5))
        }
        assertEquals("ERROR_INVALID_BLOCK_SIZE", error.errorCode)
    }

    @Test
    fun `the shipped configuration is read by tag, an empty custom tag taking the default`() {
        val properties = DefaultPropertiesManager(ApplicationProvider.getApplicationContext()).apply {
            // Keys take the form "<tag>.<custom>". The custom part "bank" finds "host.bank", while
            // an empty or unknown custom part falls back to "host.default".
            putProperty("host.default", "A")
            putProperty("host.bank", "B")
        }.getProperties()

        assertEquals("B", CryptoUtils.getContentFromTag("host", "bank", properties))
        assertEquals("A", CryptoUtils.getContentFromTag("host", "", properties))
        assertEquals("A", CryptoUtils.getContentFromTag("host", "other", properties))
    }
}
