/*
 * Holds the cut points the status emitter sorts signal and bandwidth by; the defaults put -55 dBm
 * between good and excellent, and 30 Mbps between moderate and high.
 */
package com.rensatec.network.model

/**
 * Where the bands of the connection status begin: signal strength in dBm (above `excellent` is
 * EXCELLENT, …, `fair` and below is WEAK) and downstream bandwidth in Mbps (below `low` is LOW, …,
 * `high` and above is VERY_HIGH).
 */
data class ConnectionThreshold(
    val strengthThreshold: StrengthThreshold = StrengthThreshold(),
    val speedThreshold: SpeedThreshold = SpeedThreshold(),
) {
    data class StrengthThreshold(val excellent: Int = -50, val good: Int = -60, val fair: Int = -70)

    data class SpeedThreshold(val low: Int = 2, val moderate: Int = 10, val high: Int = 50)
}
