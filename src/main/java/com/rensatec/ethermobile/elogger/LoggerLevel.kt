/*
 * Log levels mapped to android.util.Log priorities; only ERROR exists.
 */
package com.rensatec.ethermobile.elogger

import android.util.Log

enum class LoggerLevel(internal val priority: Int) {
    ERROR(Log.ERROR)
}
