/*
 * Registers JCA services under the provider name AndroidKeyStore, all backed by two shared maps
 * keyed by alias. The generators write into those maps when they create keys, the store reads from
 * them, and a secret key factory answers key-info queries. install must run before each test that
 * needs it: it empties the maps and replaces any earlier provider of that name, so keys from one
 * test never reach the next.
 */
package com.rensatec.ethermobilesdk.sslpinning

import android.security.keystore.KeyInfo
import okhttp3.tls.HeldCertificate
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.KeySpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactorySpi
import javax.crypto.spec.SecretKeySpec

/**
 * Robolectric has no Android key store, which EncryptedSharedPreferences and the cipher library
 * need: this in-memory "AndroidKeyStore" provider holds the AES keys and RSA key pairs it generates,
 * and reports them inside secure hardware.
 */
object FakeAndroidKeyStore {

    /**
     * Shared by every Store instance and generator, so a key generated under an alias is visible
     * through any later KeyStore of this provider.
     */
    private val keys = mutableMapOf<String, Key>()
    /**
     * Only RSA generation fills this map, always under the alias of its private key.
     */
    private val certificates = mutableMapOf<String, Certificate>()

    fun install() {
        keys.clear()
        certificates.clear()
        // Removing first lets install run again, since addProvider does nothing while a provider
        // of the same name is registered.
        Security.removeProvider(NAME)
        Security.addProvider(object : Provider(NAME, "1.0", "in-memory key store for tests") {
            init {
                // Each entry maps a service type and algorithm to a class name, which the JCA
                // instantiates by reflection; that is why the classes below are public nested
                // classes with no-argument constructors.
                put("KeyStore.$NAME", Store::class.java.name)
                put("KeyGenerator.AES", AesGenerator::class.java.name)
                put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
                put("SecretKeyFactory.AES", AesKeyInfoFactory::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = certificates[alias]
        /**
         * AES keys come back as a SecretKeyEntry, and RSA private keys as a PrivateKeyEntry with a
         * one-certificate chain; getValue needs a certificate under the same alias, which only
         * RsaGenerator adds.
         */
        override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            when (val key = keys[alias]) {
                is SecretKey -> KeyStore.SecretKeyEntry(key)
                is PrivateKey -> KeyStore.PrivateKeyEntry(key, arrayOf(certificates.getValue(alias)))
                else -> null
            }
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Only the key is kept; the password and chain are not stored.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Raw key bytes and certificate-only entries are not kept, so such aliases never appear.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
            certificates.remove(alias)
        }
        /**
         * Aliases come from keys alone; a copied list is enumerated, so later changes to the map
         * do not affect it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Loading reads nothing, whatever stream is given, because the maps are the store's only
         * content.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) = Unit
    }

    /** Takes a KeyGenParameterSpec (read by reflection: it is a class of the Android sandbox). */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        /**
         * In bits; the default 256 gives a 32-byte key.
         */
        private var size = 256

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) {
            size = keysize
        }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // The spec's getters are looked up by name; a spec lacking getKeystoreAlias or
            // getKeySize throws NoSuchMethodException, and a null alias fails the String cast.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
        }
        /**
         * Random bytes, size/8 of them (for example 256 bits gives 32 bytes); the key is stored
         * under alias before it is returned, so the store can hand it out later.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(size / 8).also { SecureRandom().nextBytes(it) }, "AES")
                .also { keys[alias] = it }
    }

    /** Takes a KeyPairGeneratorSpec; the pair comes with a self-signed certificate. */
    class RsaGenerator : KeyPairGeneratorSpi() {
        private var alias = ""

        /**
         * The key size is ignored: pairs are always RSA 2048.
         */
        override fun initialize(keysize: Int, random: SecureRandom?) = Unit
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        /**
         * The private key and the certificate both go under alias, so the store can rebuild a
         * PrivateKeyEntry; the public key is reachable only through the certificate.
         */
        override fun generateKeyPair(): KeyPair = HeldCertificate.Builder().rsa2048().build().also {
            keys[alias] = it.keyPair.private
            certificates[alias] = it.certificate
        }.keyPair
    }

    /** Gives the KeyInfo of a key: inside secure hardware. */
    class AesKeyInfoFactory : SecretKeyFactorySpi() {
        /**
         * Building keys from specs is refused.
         */
        override fun engineGenerateSecret(keySpec: KeySpec): SecretKey = throw UnsupportedOperationException()
        override fun engineTranslateKey(key: SecretKey): SecretKey = key
        override fun engineGetKeySpec(key: SecretKey, keySpec: Class<*>): KeySpec {
            // KeyInfo's widest constructor is picked, and its parameter types are read at run
            // time, so this does not depend on how many parameters it has.
            val constructor = KeyInfo::class.java.constructors.maxBy { it.parameterCount }
            val values = constructor.parameterTypes.map<Class<*>, Any?> {
                when (it) {
                    // Every boolean is true, which includes the inside-secure-hardware flag; ints
                    // are 0 and all object parameters are null.
                    Boolean::class.javaPrimitiveType -> true
                    Int::class.javaPrimitiveType -> 0
                    else -> null
                }
            }
            // The requested keySpec class is not checked; any request gets a KeyInfo.
            return constructor.newInstance(*values.toTypedArray()) as KeyInfo
        }
    }

    /**
     * Also the key store type that callers pass to KeyStore.getInstance.
     */
    private const val NAME = "AndroidKeyStore"
}
