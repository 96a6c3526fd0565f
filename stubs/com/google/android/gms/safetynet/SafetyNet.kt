/*
 * Stand-in for Play services' SafetyNet entry point (com.google.android.gms:play-services-safetynet,
 * com.google.android.gms.safetynet.SafetyNet): hands out the client of the stand-in service.
 */
package com.google.android.gms.safetynet

import android.content.Context

object SafetyNet {
    @JvmStatic
    fun getClient(context: Context): SafetyNetClient = SafetyNetClient(context.applicationContext)
}
