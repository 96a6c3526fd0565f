/*
 * Backs Storage with one shared preferences file, plain or encrypted as chosen at construction.
 * Every write runs through core-ktx edit, which applies rather than commits, so the change is
 * visible at once and reaches disk in the background.
 */
package com.rensatec.localstorage.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKeys

/**
 * [Storage] on the shared preferences file [name]; when [encrypted], keys and values are encrypted
 * under the key store's master key, as in [SecureBiometricsStorage].
 */
class SharedPreferencesStorage(
    context: Context,
    name: String,
    encrypted: Boolean = false
) : Storage {

    private val preferences: SharedPreferences = if (encrypted) {
        // Creation fetches or makes the master key in the Android key store. Names use
        // deterministic AES-256-SIV so the same key always finds its entry; values use
        // AES-256-GCM.
        EncryptedSharedPreferences.create(
            name,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            PrefKeyEncryptionScheme.AES256_SIV,
            PrefValueEncryptionScheme.AES256_GCM
        )
    } else {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * With encryption, the library decrypts the names, so callers see plain keys.
     */
    override fun keys(): Set<String> = preferences.all.keys

    override fun remove(key: String) = preferences.edit { remove(key) }

    override fun set(key: String, value: String) = preferences.edit { putString(key, value) }

    override fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    override fun clear() = preferences.edit { clear() }
}
