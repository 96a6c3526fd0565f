/*
 * Encodes bytes as Base64 without line breaks, using java.util.Base64 from API 26 and
 * android.util.Base64 below it.
 */
package com.rensatec.ethermobilesdk.devicechecker.extension

import android.os.Build

import java.util.Base64

internal fun ByteArray.toBase64(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Base64.getEncoder().encodeToString(this)
    } else {
        android.util.Base64.encodeToString(this, android.util.Base64.NO_WRAP)
    }
}
