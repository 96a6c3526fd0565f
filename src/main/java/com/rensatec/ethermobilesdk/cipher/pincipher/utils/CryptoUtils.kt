/*
 * Wraps the SDK's RSA key generator and SoftCipher so that PIN-cipher code gets keys and cipher
 * output as plain values, and every failure arrives as a PinCipherException. RSA key pairs use a
 * fixed 2048-bit size and the F4 exponent, and public keys are rebuilt from a hex modulus with
 * that same exponent. Triple-DES keys are built either from a 16-byte value or from random bytes,
 * and data is enciphered in CBC mode with no padding and a fixed eight-byte IV. All four cipher
 * calls share executeEncryptDecrypt, which unwraps a CipherResult or maps its exception to an
 * error code. getContentFromTag picks a property by a two-part key, with a default fallback.
 */
package com.rensatec.ethermobilesdk.cipher.pincipher.utils

import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.pincipher.exception.PinCipherException
import com.rensatec.ethermobilesdk.cipher.softcipher.SoftCipher
import com.rensatec.ethermobilesdk.cipher.token.exception.TokenException
import com.rensatec.ethermobilesdk.cipher.token.generator.impl.RSAKeyGeneratorImpl
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAKeyGenParameterSpec
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec

object CryptoUtils {

    private const val RSA_ALGORITHM = "RSA"
    private const val CIPHER_KEY_TYPE = "DESede"
    /**
     * With no padding, input must be a multiple of the 8-byte DESede block; otherwise the JCE
     * cipher raises IllegalBlockSizeException, which handleEncryptDecryptException maps to
     * ERROR_INVALID_BLOCK_SIZE when it arrives in a CipherResult.Error.
     */
    private const val CIPHER_ALGORITHM = "DESede/CBC/NoPadding"
    /**
     * Default transformation for rsaEncrypt and rsaDecrypt; callers may pass another one.
     */
    private const val RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    /**
     * Key size in bits for generated pairs; moduli given to generateRSAPublicKey are not checked
     * against it.
     */
    private const val RSA_KEY_BIT_LENGTH = 2048
    /**
     * F4 is 65537; the same exponent is used for generated pairs and for public keys rebuilt from
     * a modulus, so only keys with that exponent can be reconstructed.
     */
    private val RSA_PUBLIC_KEY_EXPONENT: BigInteger = RSAKeyGenParameterSpec.F4
    /**
     * One DESede block long and shared by every encrypt and decrypt call; internal visibility lets
     * code in the same module read it.
     */
    internal val IV = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)

    /**
     * Error codes placed in thrown PinCipherExceptions; for cipher calls,
     * handleEncryptDecryptException decides which of them is used.
     */
    private const val ERROR_GENERATING_RSA_KEY_PAIR: String = "ERROR_GENERATING_RSA_KEY_PAIR"
    private const val ERROR_ENCRYPTING: String = "ERROR_ENCRYPTING"
    private const val ERROR_DECRYPTING: String = "ERROR_DECRYPTING"
    private const val ERROR_GENERATING_CIPHERING_KEY: String = "ERROR_GENERATING_CIPHERING_KEY"
    private const val ERROR_INVALID_BLOCK_SIZE: String = "ERROR_INVALID_BLOCK_SIZE"
    private const val ERROR_INVALID_RSA_BLOCK_SIZE: String = "ERROR_INVALID_RSA_BLOCK_SIZE"
    private const val ERROR_DECRYPTING_RSA_DATA = "ERROR_DECRYPTING_RSA_DATA"
    private const val ERROR_ENCRYPTING_RSA_DATA = "ERROR_ENCRYPTING_RSA_DATA"
    private const val ERROR_INTERNAL: String = "ERROR_INTERNAL"

    /**
     * Generates an RSA key pair.
     *
     * @return a generated RSA key pair.
     *
     * @throws PinCipherException if any error occurs in the generation of the key.
     */
    fun generateRSAKeyPair(): KeyPair {
        try {
            val generator = RSAKeyGeneratorImpl()
            return generator.generateRSAKeyPair(RSA_ALGORITHM, RSA_KEY_BIT_LENGTH, RSA_PUBLIC_KEY_EXPONENT)
        } catch (exception: TokenException) {
            // Only TokenException is converted here, keeping its code and description; any other
            // exception propagates unchanged.
            throw exception.toCipherException()
        }
    }

    /**
     * Generates an RSA public key.
     *
     * @param modulus public key modulus.
     *
     * @return a generated RSA public key.
     *
     * @throws PinCipherException if any error occurs in the generation of the key.
     */
    fun generateRSAPublicKey(modulus: String): RSAPublicKey {
        try {
            val tokenGenerator = RSAKeyGeneratorImpl()
            // The modulus is parsed as base-16 with no prefix, for example "ff" parses to 255; a
            // non-hex string throws NumberFormatException, which falls to the generic branch
            // below.
            return tokenGenerator.generateRSAPublicKey(RSA_ALGORITHM, BigInteger(modulus, 16), RSA_PUBLIC_KEY_EXPONENT)
        } catch (exception: Exception) {
            // TokenExceptions keep their own code, and anything else, such as a bad hex modulus,
            // is reported as ERROR_GENERATING_RSA_KEY_PAIR.
            when (exception) {
                is TokenException -> throw exception.toCipherException()
                else -> throw PinCipherException(exception, ERROR_GENERATING_RSA_KEY_PAIR,
                        "Error generating RSA key pair.")
            }
        }
    }

    /**
     * Decrypts the provided RSA data.
     *
     * @param encryptedData encrypted data.
     * @param rsaPrivateKey private key.
     * @param transformation RSA transformation.
     *
     * @return the decrypted data.
     *
     * @throws PinCipherException if any error occurs in the decryption of the data.
     */
    fun rsaDecrypt(encryptedData: ByteArray, rsaPrivateKey: RSAPrivateKey, transformation: String =
            RSA_TRANSFORMATION): ByteArray {
        // A new SoftCipher is created per call, and an Error result becomes a PinCipherException
        // through executeEncryptDecrypt; ERROR_DECRYPTING_RSA_DATA is used only for the known JCE
        // exception types.
        return executeEncryptDecrypt({ SoftCipher().decrypt(encryptedData, rsaPrivateKey, transformation) },
                { PinCipherException(ERROR_DECRYPTING_RSA_DATA, "Error decrypting RSA data.") })
    }

    /**
     * Encrypts the provided data with RSA algorithm.
     *
     * @param data data to encrypt.
     * @param rsaPublicKey public key.
     * @param transformation RSA transformation.
     *
     * @return the encrypted data.
     *
     * @throws PinCipherException if any error occurs in the encryption of the data.
     */
    fun rsaEncrypt(data: ByteArray, rsaPublicKey: RSAPublicKey, transformation: String =
            RSA_TRANSFORMATION): ByteArray {
        // Same flow as rsaDecrypt, with ERROR_ENCRYPTING_RSA_DATA as the code for known JCE
        // failures.
        return executeEncryptDecrypt({ SoftCipher().encrypt(data, rsaPublicKey, transformation) },
                { PinCipherException(ERROR_ENCRYPTING_RSA_DATA, "Error encrypting RSA data.") })
    }

    /**
     * Generate DESedeEDE algorithm key.
     *
     * @return generated key.
     *
     * @throws PinCipherException if any error occurs
     * */
    fun generateKeyDESEDE(key: ByteArray): SecretKey {
        try {
            // Builds a two-key Triple-DES key: input bytes 0–15 become K1 and K2, and bytes 0–7
            // are copied again as K3, giving K1|K2|K1 in 24 bytes.
            val secret = ByteArray(24)
            // Input shorter than 16 bytes makes arraycopy throw, and the catch turns that into
            // ERROR_GENERATING_CIPHERING_KEY; bytes past index 15 are ignored.
            System.arraycopy(key, 0, secret, 0, 16)
            System.arraycopy(key, 0, secret, 16, 8)
            val keySpecV: DESedeKeySpec = DESedeKeySpec(secret)
            return SecretKeyFactory.getInstance(CIPHER_KEY_TYPE).generateSecret(keySpecV)
        } catch (e: Exception) {
            throw PinCipherException(e,
                    ERROR_GENERATING_CIPHERING_KEY, "Error generating key to decrypt.")
        }
    }

    /**
     * Generates DESedeEDE algorithm random key.
     *
     * @return generated key.
     *
     * @throws PinCipherException if any error occurs.
     * */
    fun generateRandomKeyDESEDE(): SecretKey {
        try {
            // Any failure from the spec or the factory is rewrapped with the same code as
            // generateKeyDESEDE, but with an encrypt-side description.
            val keySpecV: DESedeKeySpec = DESedeKeySpec(randomBytesDESEDE())
            return SecretKeyFactory.getInstance(CIPHER_KEY_TYPE).generateSecret(keySpecV)
        } catch (e: Exception) {
            throw PinCipherException(e,
                    ERROR_GENERATING_CIPHERING_KEY, "Error generating key to encrypt.")
        }
    }

    /**
     * Two independent random 8-byte halves K1 and K2 are laid out as K1, K2, K1, the same layout
     * generateKeyDESEDE builds from a given key, so each call yields a different key.
     */
    private fun randomBytesDESEDE(): ByteArray {
        val k1 = ByteArray(8)
        SecureRandom().nextBytes(k1)
        val k2 = ByteArray(8)
        SecureRandom().nextBytes(k2)

        val bytes = ByteArray(24)
        System.arraycopy(k1, 0, bytes, 0, 8)
        System.arraycopy(k2, 0, bytes, 8, 8)
        System.arraycopy(k1, 0, bytes, 16, 8)
        return bytes
    }

    /**
     * Encrypts the data with DESedeEDE algorithm.
     *
     * @param secretKey key that will be used for the encryption.
     * @param unencryptedBytes data to encrypt.
     *
     * @return the encrypted data.
     *
     * @throws PinCipherException if any error occurs in the encryption of the data.
     */
    fun encrypt(secretKey: SecretKey, unencryptedBytes: ByteArray): ByteArray {
        // Output has the same length as the input because NoPadding adds no bytes; for example, 16
        // bytes in give 16 bytes out.
        return executeEncryptDecrypt({
            SoftCipher().encrypt(unencryptedBytes, secretKey, CIPHER_ALGORITHM, IV)
        }, { PinCipherException(ERROR_ENCRYPTING, "Error encrypting data.") })
    }

    /**
     * Decrypts the data with DESedeEDE algorithm.
     *
     * @param secretKey key that will be used for the decryption.
     * @param encryptedBytes data to decrypt.
     *
     * @return the decrypted data.
     *
     * @throws PinCipherException if any error occurs in the decryption of the data.
     */
    fun decrypt(secretKey: SecretKey, encryptedBytes: ByteArray): ByteArray {
        // Needs the same key and IV used by encrypt; with no padding, the result is exactly as
        // long as the ciphertext, and any filler bytes the caller added before encrypting stay in
        // place.
        return executeEncryptDecrypt({
            SoftCipher().decrypt(encryptedBytes, secretKey, CIPHER_ALGORITHM, IV)
        }, { PinCipherException(ERROR_DECRYPTING, "Error decrypting data.") })
    }

    /**
     * Runs the cipher call and either returns its bytes or throws; exceptionMessage is a factory,
     * so the operation-specific exception is built only when a failure is mapped to it.
     */
    private fun executeEncryptDecrypt(block: () -> CipherResult<ByteArray>,
                                      exceptionMessage: () -> PinCipherException): ByteArray {
        return when (val result = block()) {
            is CipherResult.Success -> result.value
            is CipherResult.Error -> throw handleEncryptDecryptException({ exceptionMessage() }) { result.exception }
        }
    }

    private fun handleEncryptDecryptException(message: () -> PinCipherException, exception: () -> Throwable):
            PinCipherException {
        // Known JCE failures take the caller's errorCode and errorDescription from message(),
        // IllegalBlockSizeException gets its own block-size code, and everything else becomes
        // ERROR_INTERNAL; the original exception is passed along in every branch.
        return when (exception()) {
            is NoSuchAlgorithmException,
            is NoSuchPaddingException,
            is InvalidKeyException,
            is InvalidAlgorithmParameterException,
            is BadPaddingException -> PinCipherException(exception(), message().errorCode, message().errorDescription)
            is IllegalBlockSizeException -> PinCipherException(exception(), ERROR_INVALID_BLOCK_SIZE,
                    "Invalid block size.")
            else -> PinCipherException(exception(), ERROR_INTERNAL, "Error internal.")
        }
    }

    /**
     * Copies the code and description unchanged and wraps the TokenException itself, so callers
     * see one exception type for key-generation failures.
     */
    private fun TokenException.toCipherException() =
            PinCipherException(
                    this,
                    this.errorCode,
                    this.errorDescription
            )

    /**
     * Gets the content of the property identified by the given tags, falling back to the default tag
     *
     * @param generalTag first part of the properties tag
     * @param customTag second part of the properties tag
     *
     * @return the content of the property, or null if it is not found
     */
    fun getContentFromTag(generalTag: String, customTag: String, prop:  java.util.Properties) : String? {
        // Tries "general.custom" first, then "general.default"; for example, generalTag "pin" with
        // customTag "x" tries "pin.x", then "pin.default", and otherwise returns null.
        val endTag = "$generalTag.$customTag"
        val defaultTag = "$generalTag.default"
        return when {
            // containsKey looks only at entries in this Properties object, not at any defaults
            // chained to it, so keys present only in those defaults are treated as missing.
            prop.containsKey(endTag) -> prop.getProperty("$generalTag.$customTag")
            prop.containsKey(defaultTag) -> prop.getProperty("$generalTag.default")
            else -> null
        }
    }

}
