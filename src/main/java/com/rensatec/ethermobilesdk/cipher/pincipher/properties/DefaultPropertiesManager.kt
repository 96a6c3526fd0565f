/*
 * Loads a Java Properties set from a fixed path in the app's assets when constructed and serves it
 * through the PropertiesManager interface. Loading happens once, in the initializer, so a missing,
 * unreadable or malformed asset fails construction with a PinCipherException carrying
 * ERROR_LOADING_CONFIGURATION_FILE. Values set with putProperty change only the in-memory copy.
 */
package com.rensatec.ethermobilesdk.cipher.pincipher.properties

import android.content.Context
import com.rensatec.ethermobilesdk.cipher.pincipher.exception.PinCipherException
import java.util.Properties

class DefaultPropertiesManager(context: Context) : PropertiesManager {

    companion object {
        const val PROPERTIES_FILE = "etherMobile/cipher/pin_configuration.properties"
        const val ERROR_LOADING_CONFIGURATION_FILE = "ERROR_LOADING_CONFIGURATION_FILE"
    }

    private val properties: Properties = Properties()

    init {
        try {
            val assetsProperties = context.assets.open(PROPERTIES_FILE)
            properties.load(assetsProperties)
        } catch (e: Exception) {
            throw PinCipherException(e,
                    ERROR_LOADING_CONFIGURATION_FILE,
                    "Error loading configuration file from directory $PROPERTIES_FILE")
        }
    }

    override fun getProperty(key: String): String? {
        // Passing null as the default makes absent keys return null rather than a fallback value.
        return properties.getProperty(key, null)
    }

    override fun putProperty(key: String, value: String) {
        properties.setProperty(key, value)
    }

    /**
     * Returns the backing object itself, so changes made through it show up in later getProperty
     * calls.
     */
    override fun getProperties(): Properties {
        return properties
    }

}
