/*
 * Keeps the stored catalog's revision, last-modified text, update URLs and update threshold under
 * one key each in a private SharedPreferences file, and each setter writes through at once.
 */
package com.rensatec.ethermobilesdk.pinning.provider.site.storage

import android.content.Context
import androidx.core.content.edit

/**
 * The properties of the stored catalog. [revision] is 0 while no catalog is stored.
 */
internal interface PropertyStorage {
    var revision: Int
    var lastModified: String?
    var updateUrls: String?
    var updateThreshold: String?
    fun clear()
}

internal class SharedPropertyStorage(context: Context, name: String) : PropertyStorage {

    /**
     * The file name comes from the caller, such as ProviderType.properties; MODE_PRIVATE limits
     * the file to this app.
     */
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Returns 0 when the key is absent, which is the value for no stored catalog.
     */
    override var revision: Int
        get() = preferences.getInt(REVISION, 0)
        set(value) = preferences.edit { putInt(REVISION, value) }

    override var lastModified: String?
        get() = preferences.getString(LAST_MODIFIED, null)
        set(value) = preferences.edit { putString(LAST_MODIFIED, value) }

    override var updateUrls: String?
        get() = preferences.getString(UPDATE_URLS, null)
        set(value) = preferences.edit { putString(UPDATE_URLS, value) }

    override var updateThreshold: String?
        get() = preferences.getString(UPDATE_THRESHOLD, null)
        set(value) = preferences.edit { putString(UPDATE_THRESHOLD, value) }

    /**
     * Removes every key in this file, so revision reads 0 afterwards.
     */
    override fun clear() = preferences.edit { clear() }

    private companion object {
        const val REVISION = "revision"
        const val LAST_MODIFIED = "lastModified"
        const val UPDATE_URLS = "updateUrls"
        const val UPDATE_THRESHOLD = "updateThreshold"
    }
}
