/*
 * Sends the local storage's debug messages to Logcat under one tag.
 */
package com.rensatec.localstorage.logger

import android.util.Log

private const val TAG = "LocalStorage"

internal fun log(message: String) {
    Log.d(TAG, message)
}
