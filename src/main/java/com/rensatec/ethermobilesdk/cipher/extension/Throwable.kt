package com.rensatec.ethermobilesdk.cipher.extension

/**
 * The message of a failed trust check, naming the checks the site asked for.
 */
internal fun Throwable.trustMessage(checkTrust: Boolean, checkDates: Boolean): String =
    "Server trust failed (checkTrust=$checkTrust, checkDates=$checkDates): ${message ?: javaClass.name}"
