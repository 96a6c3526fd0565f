/*
 * Declares the biometric secure store. Its typed set and get overloads suspend while the
 * authentication described by the BiometricsStorageData runs, and return a Result. Non-suspending
 * calls list or remove keys, drop a key store alias, and probe for secure hardware or biometric
 * support. Each value operation takes its activity, biometrics and alias from that
 * BiometricsStorageData.
 */
package com.rensatec.localstorage.storage

import android.content.Context
import com.rensatec.biometrics.authenticator.data.AuthenticationType
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.localstorage.model.BiometricsStorageData

/**
 * A key-value store whose values are encrypted with a key that biometric authentication unlocks.
 */
@Suppress("TooManyFunctions")
interface StorageSecure {
    suspend fun set(key: String, value: String, biometricsStorageData: BiometricsStorageData): Result<Unit>
    suspend fun set(key: String, value: Int, biometricsStorageData: BiometricsStorageData): Result<Unit>
    suspend fun set(key: String, value: Boolean, biometricsStorageData: BiometricsStorageData): Result<Unit>
    suspend fun set(key: String, value: Long, biometricsStorageData: BiometricsStorageData): Result<Unit>
    suspend fun set(key: String, value: Float, biometricsStorageData: BiometricsStorageData): Result<Unit>

    suspend fun getString(key: String, biometricsStorageData: BiometricsStorageData): Result<String>
    suspend fun getInt(key: String, biometricsStorageData: BiometricsStorageData): Result<Int>
    suspend fun getBoolean(key: String, biometricsStorageData: BiometricsStorageData): Result<Boolean>
    suspend fun getLong(key: String, biometricsStorageData: BiometricsStorageData): Result<Long>
    suspend fun getFloat(key: String, biometricsStorageData: BiometricsStorageData): Result<Float>

    fun keys(): Set<String>
    fun remove(key: String)
    fun removeAlias(secureKey: String): Result<Unit>
    fun isSecureHardware(): Result<Boolean>
    /**
     * Needs only a context and an authentication type, no activity, so it can be asked before any
     * prompt can be shown.
     */
    fun isBiometricAvailable(context: Context, authenticationType: AuthenticationType): Result<Boolean>
}
