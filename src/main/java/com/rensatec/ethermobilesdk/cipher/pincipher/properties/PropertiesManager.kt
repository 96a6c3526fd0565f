/*
 * String key-value configuration; getProperties returns all entries as java.util.Properties.
 */
package com.rensatec.ethermobilesdk.cipher.pincipher.properties

import java.util.Properties

/**
 * The PIN cipher's configuration properties.
 */
interface PropertiesManager {
    fun getProperty(key: String): String?

    fun putProperty(key: String, value: String)

    fun getProperties(): Properties
}
