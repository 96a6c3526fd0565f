/*
 * Bundles the Frida, Magisk and SafetyNet check objects, each built once on the context given to
 * the checker, so that a command can run its check through one object.
 */
package com.rensatec.ethermobilesdk.devicechecker

import android.content.Context
import com.rensatec.ethermobilesdk.devicechecker.frida.FridaApi
import com.rensatec.ethermobilesdk.devicechecker.magisk.MagiskApi
import com.rensatec.ethermobilesdk.devicechecker.safetynet.SafetyNetApi

/**
 * The device checks the DeviceChecker plugin's commands run, on one context.
 */
internal class DeviceChecker(context: Context) {
    val frida = FridaApi(context)
    val magisk = MagiskApi(context)

    // Harmful apps and Verify Apps need no API key; only attest does.
    val safetyNet = SafetyNetApi(context, null)
}
