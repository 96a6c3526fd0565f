/*
 * Puts the connectivity queries behind one interface, which OkHttpNetworkWorker uses to refuse
 * requests when offline and to feed its connection status emitter.
 */
package com.rensatec.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.rensatec.network.model.NetworkType

/**
 * The device's network, as the worker needs it.
 */
interface ConnectionChecker {
    /**
     * Asked before every request; false stops it with NotConnectionAvailable.
     */
    fun isNetworkAvailable(): Boolean

    fun getNetworkCapabilities(network: Network): NetworkCapabilities?

    /**
     * Whether the capabilities (by default those of the active network) give internet access.
     */
    fun isNetworkConnected(networkCapabilities: NetworkCapabilities? = null): Boolean

    fun getNetworkType(capabilities: NetworkCapabilities?): NetworkType

    fun registerNetworkCallback(callback: ConnectivityManager.NetworkCallback)
}
