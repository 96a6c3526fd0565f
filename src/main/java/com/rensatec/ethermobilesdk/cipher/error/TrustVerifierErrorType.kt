/*
 * Groups certificate-trust failures as nested data classes under the sealed class. Each nested
 * class hands ResultErrorType a default code in the 3100 range and a message.
 */
package com.rensatec.ethermobilesdk.cipher.error

import com.rensatec.ethermobile.help.kit.error.ResultErrorType
import java.util.Date

/**
 * Errors that can occur when a certificate is verified.
 */
sealed class TrustVerifierErrorType(open val code: Int, override val message: String) :
    Throwable(message) {

    /**
     * The generic text is used only when extra is null; otherwise extra itself becomes the
     * message.
     */
    data class TrustServerHandshakeError(
        val extra: String? = null,
        override val code: Int = 3100,
        override val message: String = extra ?: "Trust server cannot be validated."
    ) : ResultErrorType(code, message)

    /**
     * The date enters the message through Date.toString, so the text follows the JVM default time
     * zone.
     */
    data class TrustDateAfterValidity(
        val date: Date,
        override val code: Int = 3101,
        override val message: String = "Certificate expired on $date"
    ) : ResultErrorType(code, message)

    /**
     * Code 3102 is for a date before the start of validity, unlike 3101 for one past its end.
     */
    data class TrustDateBeforeValidity(
        val date: Date,
        override val code: Int = 3102,
        override val message: String = "Certificate not valid until $date"
    ) : ResultErrorType(code, message)
}
