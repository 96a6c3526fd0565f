package com.rensatec.ethermobilesdk.devicecheckerplugin.param

/**
 * Payload of the magisk and magiskcomplete commands, e.g.
 * {"autoFinalizeDetection": false, "whitelistPackages": ["com.example.app"]}; a missing field
 * leaves the check's default.
 */
data class MagiskParam(
    val autoFinalizeDetection: Boolean? = null,
    val whitelistPackages: Set<String>? = null
)
