/*
 * Checks the token generators OCRA, hash, RSA keys and password-derived keys on the plain JVM,
 * with no Robolectric runner. Each generator returns a CipherResult: a success is unwrapped with
 * getOrThrow, and a failure is an Error holding a TokenException whose errorCode names the step
 * that failed.
 */
package com.rensatec.ethermobilesdk.cipher

import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.model.getOrThrow
import com.rensatec.ethermobilesdk.cipher.token.exception.TokenException
import com.rensatec.ethermobilesdk.cipher.token.generator.HashGenerator
import com.rensatec.ethermobilesdk.cipher.token.generator.OCRAGenerator
import com.rensatec.ethermobilesdk.cipher.token.generator.RSAKeyGenerator
import com.rensatec.ethermobilesdk.cipher.token.generator.SecretKeyGenerator
import com.rensatec.ethermobilesdk.cipher.token.model.SecretKeyGeneratorAttributes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ObjectOutputStream
import java.math.BigInteger
import java.security.spec.RSAKeyGenParameterSpec

class TokenGeneratorsTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * If the result is not an Error, the casts throw and the test fails.
     */
    private fun errorCode(result: CipherResult<*>) = ((result as CipherResult.Error).exception as TokenException).errorCode

    /** Keys and answers of RFC 6287, appendix C. */
    @Test
    fun `OCRA answers the RFC's numeric, alphanumeric and timed challenges`() {
        // The 70-byte ASCII key is cut with copyOf to 20, 32 or 64 bytes to suit each suite's
        // hash.
        val key = "1234567890".repeat(7).toByteArray()
        // 60 and 0 are passed the same way in every case; millis defaults to 0 for the suites
        // without a time part.
        fun ocra(challenge: String, keyLength: Int, suite: String, millis: Long = 0) =
            getOrThrow(OCRAGenerator.getOcra(challenge, key.copyOf(keyLength), 60, 0, suite, millis))

        assertEquals("237653", ocra("00000000", 20, "OCRA-1:HOTP-SHA1-6:QN08"))
        assertEquals("28247970", ocra("CLI22220SRV11110", 32, "OCRA-1:HOTP-SHA256-8:QA08"))
        assertEquals("95209754", ocra("00000000", 64, "OCRA-1:HOTP-SHA512-8:QN08-T1M", 0x132d0b6L * 60_000))
        // An MD5 suite is answered with the error code, not an exception.
        assertEquals("ERROR_GENERATING_OCRA", errorCode(OCRAGenerator.getOcra("1", key, 60, 0, "OCRA-1:HOTP-MD5-6:QN08", 0)))
    }

    @Test
    fun `hashes the text's UTF-8 bytes`() {
        assertEquals(
            "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
            BigInteger(1, getOrThrow(HashGenerator.generateHash("abc", "SHA-256"))).toString(16)
        )
        // An unknown algorithm name gives ERROR_HASHING_PASSWORD.
        assertEquals("ERROR_HASHING_PASSWORD", errorCode(HashGenerator.generateHash("abc", "SHA-0")))
    }

    @Test
    fun `RSA keys are generated, rebuilt and loaded back`() {
        // The pair is 1024 bits with the public exponent F4.
        val pair = getOrThrow(RSAKeyGenerator.generateRSAKeyPair("RSA", 1024, RSAKeyGenParameterSpec.F4))
        val public = getOrThrow(RSAKeyGenerator.loadPublicKey("RSA", pair.public.encoded))
        // The private key is written with Java serialization, the form loadPrivateKeyFromFile
        // reads back; the folder rule deletes the file after the test.
        val keyFile = folder.newFile().apply { ObjectOutputStream(outputStream()).use { it.writeObject(pair.private) } }

        // The key rebuilt from modulus and exponent must equal the one decoded from its encoded
        // bytes.
        assertEquals(public, getOrThrow(RSAKeyGenerator.generateRSAPublicKey("RSA", public.modulus, public.publicExponent)))
        assertEquals(pair.private, getOrThrow(RSAKeyGenerator.loadPrivateKey("RSA", pair.private.encoded)))
        assertEquals(pair.private, getOrThrow(RSAKeyGenerator.loadPrivateKeyFromFile(keyFile.path)))
        // A single byte is no valid encoded key, so loading it fails with an error code.
        assertEquals("ERROR_GENERATING_PUBLIC_KEY", errorCode(RSAKeyGenerator.loadPublicKey("RSA", byteArrayOf(1))))
    }

    @Test
    fun `a password derives the same key again from the salt that comes with it`() {
        // This first call lets the generator make the salt, 16 bytes as asserted below. The second
        // call passes that salt back with the same algorithms, 256 and 1000, and must derive
        // identical key bytes.
        val generated = SecretKeyGeneratorAttributes("PBKDF2WithHmacSHA256", "AES", 256, 1000, 16, byteArrayOf(7))
        val bundle = getOrThrow(SecretKeyGenerator.generateSecretKey("1234", generated))
        val again = SecretKeyGeneratorAttributes("PBKDF2WithHmacSHA256", "AES", 256, 1000, bundle.salt)

        assertEquals(16, bundle.salt.size)
        assertEquals("AES", bundle.key.algorithm)
        assertArrayEquals(bundle.key.encoded, getOrThrow(SecretKeyGenerator.generateSecretKey("1234", again)).key.encoded)
    }

    @Test
    fun `a secret key needs a password and a salt`() {
        // With the salt given as null, the error description names the salt. With an empty
        // password, the code is ERROR_GENERATING_PASSWORD.
        val noSalt = SecretKeyGeneratorAttributes("PBKDF2WithHmacSHA256", "AES", 256, 1000, null)
        val error = (SecretKeyGenerator.generateSecretKey("1234", noSalt) as CipherResult.Error).exception as TokenException

        assertEquals("Salt algorithm is mandatory and salt length must be longer than zero", error.errorDescription)
        assertEquals("ERROR_GENERATING_PASSWORD", errorCode(SecretKeyGenerator.generateSecretKey("", noSalt)))
    }
}
