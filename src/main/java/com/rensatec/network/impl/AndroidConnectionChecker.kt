/*
 * Answers connectivity questions from ConnectivityManager capabilities. A network counts as
 * connected when it has the internet capability, and its type is the first matching transport in
 * Wi-Fi, cellular, ethernet order.
 */
package com.rensatec.network.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.rensatec.network.ConnectionChecker
import com.rensatec.network.model.NetworkType

/**
 * [ConnectionChecker] on Android's ConnectivityManager.
 */
class AndroidConnectionChecker(context: Context) : ConnectionChecker {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isNetworkAvailable(): Boolean = isNetworkConnected()

    override fun getNetworkCapabilities(network: Network): NetworkCapabilities? =
        connectivityManager.getNetworkCapabilities(network)

    /**
     * Given capabilities win; otherwise the active network's are fetched, and a missing network or
     * missing capabilities give false.
     */
    override fun isNetworkConnected(networkCapabilities: NetworkCapabilities?): Boolean =
        (networkCapabilities ?: connectivityManager.activeNetwork?.let(::getNetworkCapabilities))
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * A network with both Wi-Fi and cellular transports reports WIFI.
     */
    override fun getNetworkType(capabilities: NetworkCapabilities?): NetworkType = when {
        capabilities == null -> NetworkType.UNKNOWN
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
        else -> NetworkType.UNKNOWN
    }

    /**
     * Follows the default network only, so the callback hears switches between networks rather
     * than every network.
     */
    override fun registerNetworkCallback(callback: ConnectivityManager.NetworkCallback) =
        connectivityManager.registerDefaultNetworkCallback(callback)
}
