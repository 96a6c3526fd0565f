package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

/**
 * Model representing the SafetyNet Api response for the listHarmfulApps method
 * @property harmfulApps Collection of potentially harmful application scanned on the user's device.
 * @property lastScanTimestamp Timestamp of the last scan that was performed.
 */
data class HarmfulResponse(
    val harmfulApps: List<HarmfulApp>,
    val lastScanTimestamp: Long
)
