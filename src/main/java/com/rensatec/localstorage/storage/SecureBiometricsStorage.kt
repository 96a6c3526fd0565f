/*
 * Stores values in an EncryptedSharedPreferences file, after first encrypting each one with a
 * biometrics-bound key through BiometricsCipher, and reverses both steps on read. Every typed
 * setter turns its value into a string and passes it to the String setter. Every typed getter
 * reads through getString and parses the text. Each read or write checks that the preferences
 * exist, runs the optional backup check, and confirms that biometrics are available on secure
 * hardware before it calls encrypt or decrypt. Get and set failures come back as Result.Error,
 * while keys, remove and construction throw instead.
 */
package com.rensatec.localstorage.storage

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKeys
import com.rensatec.biometrics.authenticator.Biometrics
import com.rensatec.biometrics.authenticator.data.AuthenticationType
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.ethermobile.help.kit.result.getOrThrow
import com.rensatec.ethermobilesdk.cipher.biometrics.BiometricsCipher
import com.rensatec.ethermobilesdk.cipher.keystore.provider.impl.AndroidKeyStoreProvider
import com.rensatec.ethermobilesdk.cipher.model.CipherResult
import com.rensatec.ethermobilesdk.cipher.model.getOrThrow
import com.rensatec.localstorage.backup.NoBackupProperties
import com.rensatec.localstorage.exception.SecureBiometricStorageException
import com.rensatec.localstorage.extension.canRecover
import com.rensatec.localstorage.extension.throwError
import com.rensatec.localstorage.extension.toResult
import com.rensatec.localstorage.logger.log
import com.rensatec.localstorage.model.BiometricsStorageData
import com.rensatec.localstorage.model.SecureKeyOperation
import java.io.File
import java.security.KeyStore

/**
 * ignoreBackup turns on wiping of data judged to be restored from a backup, and syncChanges is
 * passed to the KTX edit, where true commits synchronously and false applies asynchronously.
 */
@Suppress("TooManyFunctions")
class SecureBiometricsStorage constructor(
    context: Context,
    fileName: String = "secure.storage.irl",
    private val ignoreBackup: Boolean = false,
    private val syncChanges: Boolean = false
) : StorageSecure {

    /**
     * This is set in init or construction throws, so the requireNotNull guards below only fail if
     * it is set back to null.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Uses the same fileName as the preferences; if this store is empty while the preferences hold
     * data, isFromBackup reports restored data.
     */
    private val noBackupProperties = NoBackupProperties(context, fileName)

    init {
        log("Init secure biometrics storage")
        provideEncryptedSharedPreferences(context, fileName)
    }

    @Suppress("TooGenericExceptionCaught", "ThrowsCount")
    private fun provideEncryptedSharedPreferences(context: Context, fileName: String) {
        // If creation fails with an error that canRecover accepts, the master key and the
        // preferences file are both deleted and creation runs once more with a new key, so every
        // stored value is lost. A second failure, or any error canRecover rejects, is thrown out
        // of the constructor.
        preferences = try {
            generatePreferences(
                context,
                fileName
            )
        } catch (exception: Exception) {
            if (exception.canRecover()) {
                deleteEntry()
                deletePreferences(context, fileName)
                generatePreferences(context, fileName)
            } else throw exception
        }
    }

    /**
     * getOrCreate makes the AES256-GCM master key in the Android Keystore if it is missing. Keys
     * use deterministic AES256-SIV so the same key name always maps to the same stored entry, and
     * values use AES256-GCM.
     */
    private fun generatePreferences(
        context: Context,
        fileName: String
    ): SharedPreferences = EncryptedSharedPreferences.create(
        fileName,
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        PrefKeyEncryptionScheme.AES256_SIV,
        PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * The KeyStore must be loaded before use; this removes only the master key under its alias,
     * not the biometric aliases.
     */
    private fun deleteEntry() = with(KeyStore.getInstance("AndroidKeyStore")) {
        load(null)
        deleteEntry(MasterKeys.AES256_GCM_SPEC.keystoreAlias)
    }

    @Suppress("DEPRECATION")
    private fun deletePreferences(context: Context, fileName: String) {
        // API 24 and later can delete the file directly. Older versions first clear the contents
        // through an editor, then delete shared_prefs/<fileName>.xml under the app data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(fileName)
        } else {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit(syncChanges) { clear() }
            val sharedPreferencesFile = File(
                File(context.applicationInfo.dataDir, "shared_prefs"),
                "$fileName.xml"
            )
            sharedPreferencesFile.delete()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun set(key: String, value: Int, biometricsStorageData: BiometricsStorageData): Result<Unit> =
        set(key, value.toString(), biometricsStorageData)

    @Suppress("TooGenericExceptionCaught")
    override suspend fun set(
        key: String,
        value: Boolean,
        biometricsStorageData: BiometricsStorageData
    ): Result<Unit> =
        set(key, value.toString(), biometricsStorageData)

    @Suppress("TooGenericExceptionCaught")
    override suspend fun set(key: String, value: Long, biometricsStorageData: BiometricsStorageData): Result<Unit> =
        set(key, value.toString(), biometricsStorageData)

    @Suppress("TooGenericExceptionCaught")
    override suspend fun set(key: String, value: Float, biometricsStorageData: BiometricsStorageData): Result<Unit> =
        set(key, value.toString(), biometricsStorageData)

    @Suppress("TooGenericExceptionCaught")
    override suspend fun set(key: String, value: String, biometricsStorageData: BiometricsStorageData): Result<Unit> {
        return try {
            requireNotNull(preferences) { REQUIRE_PREFS_INIT }
            handleBackup()
            // Empty text is refused because getString reports an empty stored value as not found.
            // The backup check above has already run even when the value is refused.
            if (value.isEmpty()) return Result.Error(SecureBiometricStorageException.InvalidSecureDataStorage())

            // The alias provider is built from the per-call invalidateAliasByBiometricEnrollment
            // flag, so that flag and aliasSecureKey from the same data must match between set and
            // getString calls.
            val aliasProvider = AndroidKeyStoreProvider(biometricsStorageData.invalidateAliasByBiometricEnrollment)
            val biometricsCipher = BiometricsCipher(biometricsStorageData.biometrics, aliasProvider)

            val context = biometricsStorageData.activity.applicationContext
            // A false result and a thrown UnsecuredHardware both end as Result.Error: the first
            // returns directly, the second is caught below.
            if (!isSecureHardware(context, biometricsCipher, biometricsStorageData.authenticationType))
                return Result.Error(SecureBiometricStorageException.UnsecuredHardware())

            // The ciphertext from BiometricsCipher is what gets stored, and the
            // EncryptedSharedPreferences layer encrypts it a second time.
            val finalValue = protectWithSecureKey(biometricsCipher, biometricsStorageData, value)
            preferences?.edit(syncChanges) {
                putString(key, finalValue)
            }
            Result.Success(Unit)
        } catch (error: Throwable) {
            Result.Error(error)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getString(
        key: String,
        biometricsStorageData: BiometricsStorageData
    ): Result<String> {
        return try {
        requireNotNull(preferences) { REQUIRE_PREFS_INIT }
        handleBackup()

        val aliasProvider = AndroidKeyStoreProvider(biometricsStorageData.invalidateAliasByBiometricEnrollment)
        val biometricsCipher = BiometricsCipher(biometricsStorageData.biometrics, aliasProvider)

        // Int.MAX_VALUE's text, "2147483647", is the default for a missing key, so that text, null
        // or empty all give SecureDataStorageNotFound before any biometric work.
        val result = preferences?.getString(key, Int.MAX_VALUE.toString())
        if (result.isNullOrEmpty() || result == Int.MAX_VALUE.toString()) {
            return Result.Error(SecureBiometricStorageException.SecureDataStorageNotFound())
        }

        val context = biometricsStorageData.activity.applicationContext
        if (!isSecureHardware(context, biometricsCipher, biometricsStorageData.authenticationType))
            return Result.Error(SecureBiometricStorageException.UnsecuredHardware())

        // Decryption goes through the activity and alias from the same data, so a different
        // aliasSecureKey or authenticationType than the one used in set can make this fail.
        val data = unprotectWithSecureKey(biometricsCipher, biometricsStorageData, result)
        Result.Success(data)
    } catch (error: Throwable) {
        Result.Error(error)
    }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getInt(key: String, biometricsStorageData: BiometricsStorageData): Result<Int> = try {
        // getOrThrow rethrows any getString error, and toInt throws on text that is not an
        // integer; for example a value stored by the Boolean setter as "true" yields Result.Error
        // here.
        Result.Success(getString(key, biometricsStorageData).getOrThrow().toInt())
    } catch (error: Throwable) {
        Result.Error(error)
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getBoolean(key: String, biometricsStorageData: BiometricsStorageData): Result<Boolean> = try {
        // toBoolean never fails: only "true" in any letter case gives true, so a stored "1" or
        // "yes" gives false.
        Result.Success(getString(key, biometricsStorageData).getOrThrow().toBoolean())
    } catch (error: Throwable) {
        Result.Error(error)
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getLong(key: String, biometricsStorageData: BiometricsStorageData): Result<Long> = try {
        // Long text such as "5000000000" parses here, but the same text would fail in getInt.
        Result.Success(getString(key, biometricsStorageData).getOrThrow().toLong())
    } catch (error: Throwable) {
        Result.Error(error)
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getFloat(key: String, biometricsStorageData: BiometricsStorageData): Result<Float> = try {
        // Float text written by the Float setter, such as "1.5", parses back to the same value.
        Result.Success(getString(key, biometricsStorageData).getOrThrow().toFloat())
    } catch (error: Throwable) {
        Result.Error(error)
    }

    override fun keys(): Set<String> {
        // Unlike the getters, a missing preferences object throws IllegalArgumentException here.
        requireNotNull(preferences) { REQUIRE_PREFS_INIT }

        return preferences?.all
            ?.keys
            ?: emptySet()
    }

    override fun remove(key: String) {
        requireNotNull(preferences) { REQUIRE_PREFS_INIT }

        preferences?.edit(syncChanges) {
            remove(key)
        }
    }

    /**
     * Removes the named key alias through a default Biometrics instance without touching stored
     * values, so entries protected with that alias can no longer be read.
     */
    override fun removeAlias(secureKey: String): Result<Unit> =
        when (val result = BiometricsCipher(Biometrics.Builder().build()).removeAlias(secureKey)) {
            is CipherResult.Success -> Result.Success(Unit)
            is CipherResult.Error -> Result.Error(result.exception)
        }

    /**
     * Only reached from removeBackup; it wipes every entry, not just ones written by this class.
     */
    private fun clear() {
        requireNotNull(preferences) { REQUIRE_PREFS_INIT }

        preferences?.edit(syncChanges) {
            clear()
        }
    }

    private fun isEmpty(): Boolean {
        requireNotNull(preferences) { REQUIRE_PREFS_INIT }
        // Treats a null preferences object as empty.
        return preferences?.all?.isEmpty() ?: true
    }

    @VisibleForTesting
    internal fun handleBackup() {
        if (ignoreBackup) resetStorageIfNeeded()
    }

    private fun resetNoBackup() {
        noBackupProperties.reset()
    }

    private fun isNoBackupEmpty(): Boolean = noBackupProperties.isEmpty()

    /**
     * Restored data is recognised by the no-backup store being empty while the preferences hold
     * entries.
     */
    private fun isFromBackup(): Boolean = isNoBackupEmpty() && !isEmpty()

    private fun removeBackup() {
        clear()
        resetNoBackup()
    }

    /**
     * Example: preferences restored with three entries and an empty no-backup store lead to all
     * three being cleared and the store reset. Empty preferences only reset the store. Otherwise
     * nothing changes.
     */
    private fun resetStorageIfNeeded() {
        when {
            isFromBackup() -> removeBackup()
            isEmpty() -> resetNoBackup()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun isSecureHardware(): Result<Boolean> = try {
        val biometricCipher = BiometricsCipher(Biometrics.Builder().build())
        val isSecureHardware = getOrThrow(biometricCipher.isSecureHardware())
        Result.Success(isSecureHardware)
    } catch (error: Throwable) {
        Result.Error(error)
    }

    @Suppress("TooGenericExceptionCaught")
    override fun isBiometricAvailable(context: Context, authenticationType: AuthenticationType): Result<Boolean> = try {
        val biometricAuthenticator = Biometrics.Builder().build()
        val canAuthenticate = biometricAuthenticator.canAuthenticate(context, authenticationType)
        // Converts the authenticator's canAuthenticate outcome with toResult; exceptions become
        // Result.Error.
        canAuthenticate.toResult()
    } catch (error: Throwable) {
        Result.Error(error)
    }

    @VisibleForTesting
    @Suppress("TooGenericExceptionCaught")
    internal fun isSecureHardware(
        context: Context,
        biometricsCipher: BiometricsCipher,
        authenticationType: AuthenticationType
    ): Boolean = try {
        // Availability is checked first, and && skips the hardware query when it is false. Any
        // exception from either step is rethrown as UnsecuredHardware with the original as its
        // cause.
        val isAvailable = getOrThrow(biometricsCipher.isAvailable(context, authenticationType))
        isAvailable && getOrThrow(biometricsCipher.isSecureHardware())
    } catch (error: Throwable) {
        throw SecureBiometricStorageException.UnsecuredHardware(error)
    }

    @VisibleForTesting
    @Suppress("TooGenericExceptionCaught")
    internal suspend fun protectWithSecureKey(
        biometricsCipher: BiometricsCipher,
        data: BiometricsStorageData,
        textToProtect: String
    ): String = try {
        getOrThrow(
            biometricsCipher.encrypt(
                data.activity,
                textToProtect,
                data.authenticationType,
                data.aliasSecureKey
            )
        )
    } catch (error: Throwable) {
        // The caught error and the PROTECT tag go to throwError, which decides what this call
        // finally throws or returns.
        throwError(error, SecureKeyOperation.PROTECT)
    }

    @VisibleForTesting
    @Suppress("TooGenericExceptionCaught")
    internal suspend fun unprotectWithSecureKey(
        biometricsCipher: BiometricsCipher,
        data: BiometricsStorageData,
        textToUnprotect: String
    ): String = try {
        getOrThrow(
            biometricsCipher.decrypt(
                data.activity,
                textToUnprotect,
                data.authenticationType,
                data.aliasSecureKey
            )
        )
    } catch (error: Throwable) {
        // Same handling as protection, tagged UNPROTECT so the two operations can be told apart.
        throwError(error, SecureKeyOperation.UNPROTECT)
    }

    private companion object {
        /**
         * Message of the IllegalArgumentException thrown by every requireNotNull guard.
         */
        const val REQUIRE_PREFS_INIT = "SharedPreferences must be initialized correctly"
    }
}
