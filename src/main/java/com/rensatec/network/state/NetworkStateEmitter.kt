/*
 * Turns Android connectivity callbacks into a stream of connection status events, each graded for
 * strength and speed against a threshold that can be replaced at any time. Construction reads an
 * initial ONLINE or OFFLINE status from the checker and registers the emitter for callbacks. Each
 * callback builds an event carrying the previous status and launches its emission into one shared
 * state flow on the main scope. events() hides the initial null, records each delivered status as
 * the next previous status, and pauses between deliveries.
 */
package com.rensatec.network.state

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

import com.rensatec.network.ConnectionChecker
import com.rensatec.network.model.ConnectionStatusEvent
import com.rensatec.network.model.ConnectionThreshold
import com.rensatec.network.model.NetworkSpeed
import com.rensatec.network.model.NetworkStatus
import com.rensatec.network.model.NetworkStatus.OFFLINE
import com.rensatec.network.model.NetworkStatus.ONLINE
import com.rensatec.network.model.NetworkStrength

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class NetworkStateEmitter(
    private val connectionChecker: ConnectionChecker,
    var threshold: ConnectionThreshold,
) :
    ConnectivityManager.NetworkCallback(),
    CoroutineScope by MainScope() {

    /**
     * Starts as null so collectors get nothing before the first callback; as a state flow it holds
     * only the latest event and skips one equal to the current value.
     */
    private val connectionStatus: MutableStateFlow<ConnectionStatusEvent?> =
        MutableStateFlow(null)

    /**
     * Changed only after events() delivers an event, so previousStatus in new events is the last
     * delivered status, not the last callback's status.
     */
    internal var lastNetworkStatus: NetworkStatus =
        if (connectionChecker.isNetworkConnected()) {
            ONLINE
        } else {
            OFFLINE
        }

    init {
        connectionChecker.registerNetworkCallback(this)
    }

    fun events(delay: Long): Flow<ConnectionStatusEvent> {
        val stateFlow = connectionStatus.asStateFlow()
        val filteredFlow = stateFlow.filterNotNull()
        return flow {
            // The state flow keeps only the latest value, so if several callbacks arrive during
            // the pause, only the newest is delivered afterwards.
            filteredFlow.collect {
                emit(it)
                lastNetworkStatus = it.status
                delay(delay)
            }
        }
    }

    override fun onAvailable(network: Network) {
        val networkCapabilities = connectionChecker.getNetworkCapabilities(network)
        // On API 26 and above nothing is emitted here; status comes from onCapabilitiesChanged
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 the network is reported online as soon as it becomes available
            onNetworkUpdated(
                status = ONLINE,
                capabilities = networkCapabilities,
            )
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        if (isConnected(networkCapabilities)) {
            onNetworkUpdated(
                status = ONLINE,
                capabilities = networkCapabilities,
            )
        } else {
            onNetworkUpdated(
                status = OFFLINE,
                capabilities = networkCapabilities,
            )
        }
    }

    override fun onLost(network: Network) {
        // With no capabilities, strength and speed become UNKNOWN and bandwidth and signal
        // strength are null.
        onNetworkUpdated(OFFLINE, null)
    }

    private fun onNetworkUpdated(status: NetworkStatus, capabilities: NetworkCapabilities?) {
        // Bandwidth is converted from Kbps to whole Mbps by integer division, so 2500 Kbps gives
        // 2.
        val event = ConnectionStatusEvent(
            previousStatus = lastNetworkStatus,
            status = status,
            type = connectionChecker.getNetworkType(capabilities),
            strength = getStrength(capabilities),
            speed = getSpeed(capabilities),
            linkDownStreamBandWidthMbps = capabilities?.linkDownstreamBandwidthKbps?.div(1000),
            signalStrength = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) capabilities?.signalStrength else null,
        )
        // The event is built now with the current lastNetworkStatus, but it is published later in
        // a coroutine on the main scope.
        launch { connectionStatus.emit(event) }
    }

    private fun isConnected(networkCapabilities: NetworkCapabilities? = null) =
        connectionChecker.isNetworkConnected(networkCapabilities)

    private fun getStrength(
        capabilities: NetworkCapabilities?,
    ): NetworkStrength {
        val strength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            capabilities?.signalStrength
        } else {
            null
        }
        val strengthThreshold = threshold.strengthThreshold
        return when {
            strength == null -> NetworkStrength.UNKNOWN
            // Int.MIN_VALUE is treated as a missing reading, the same as null.
            strength == Int.MIN_VALUE -> NetworkStrength.UNKNOWN
            // Comparisons are strict, so a value equal to a bound falls to the next grade; with
            // excellent at -50, a reading of exactly -50 is not EXCELLENT.
            strength > strengthThreshold.excellent -> NetworkStrength.EXCELLENT
            strength > strengthThreshold.good -> NetworkStrength.GOOD
            strength > strengthThreshold.fair -> NetworkStrength.FAIR
            else -> NetworkStrength.WEAK
        }
    }

    private fun getSpeed(
        capabilities: NetworkCapabilities?,
    ): NetworkSpeed {
        val bandwidth = capabilities?.linkDownstreamBandwidthKbps?.div(1000)
        val speedThreshold = threshold.speedThreshold
        return when {
            bandwidth == null -> NetworkSpeed.UNKNOWN
            // Bandwidth is in whole Mbps here, so 3999 Kbps counts as 3; a value equal to low is
            // MODERATE, not LOW.
            bandwidth < speedThreshold.low -> NetworkSpeed.LOW
            bandwidth < speedThreshold.moderate -> NetworkSpeed.MODERATE
            bandwidth < speedThreshold.high -> NetworkSpeed.HIGH
            else -> NetworkSpeed.VERY_HIGH
        }
    }
}
