/*
 * Writes debug messages to Logcat under the EtherPinning tag.
 */
package com.rensatec.ethermobilesdk.pinning.logger

import android.util.Log

private const val TAG = "EtherPinning"

internal fun log(message: String) {
    Log.d(TAG, message)
}
