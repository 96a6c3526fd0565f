/*
 * Describes one connection change with the status before and after, so a listener sees the
 * transition itself; each enum's UNKNOWN covers what the device can't tell.
 */
package com.rensatec.network.model

/**
 * A change of the device's connection, as the connection status flow emits it.
 */
data class ConnectionStatusEvent(
    val previousStatus: NetworkStatus,
    val status: NetworkStatus,
    val type: NetworkType,
    val strength: NetworkStrength,
    val speed: NetworkSpeed,
    val linkDownStreamBandWidthMbps: Int?,
    val signalStrength: Int?,
)

enum class NetworkStatus { ONLINE, OFFLINE }

enum class NetworkType { UNKNOWN, WIFI, CELLULAR, ETHERNET }

enum class NetworkStrength { UNKNOWN, WEAK, FAIR, GOOD, EXCELLENT }

enum class NetworkSpeed { UNKNOWN, LOW, MODERATE, HIGH, VERY_HIGH }
