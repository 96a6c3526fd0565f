/*
 * A ConnectionChecker for tests whose only configurable answer is isNetworkAvailable, taken from
 * the constructor and true by default. Every capability query yields null, false or
 * NetworkType.UNKNOWN. Registering a callback does nothing, so callbacks never fire.
 */
package com.rensatec.cells.core.testing.rule

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.rensatec.network.ConnectionChecker
import com.rensatec.network.model.NetworkType

class MockConnectivityManager(private val networkAvailable: Boolean = true) : ConnectionChecker {

    override fun isNetworkAvailable() = networkAvailable

    override fun getNetworkCapabilities(network: Network): NetworkCapabilities? = null

    override fun isNetworkConnected(networkCapabilities: NetworkCapabilities?): Boolean = false

    override fun getNetworkType(capabilities: NetworkCapabilities?): NetworkType = NetworkType.UNKNOWN

    override fun registerNetworkCallback(callback: ConnectivityManager.NetworkCallback) {}
}
