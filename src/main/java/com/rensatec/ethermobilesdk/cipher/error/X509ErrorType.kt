/*
 * Groups raw X.509 parsing failures as nested data classes that hand ResultErrorType a default
 * code in the 3200 range and a fixed message.
 */
package com.rensatec.ethermobilesdk.cipher.error

import com.rensatec.ethermobile.help.kit.error.ResultErrorType

/**
 * Errors that can occur when reading a raw X.509 certificate.
 */
sealed class X509ErrorType(open val code: Int, override val message: String) :
    Throwable(message) {

    /**
     * Both defaults can be overridden per instance.
     */
    data class X509Empty(
        override val code: Int = 3200,
        override val message: String = "Certificate is empty."
    ) : ResultErrorType(code, message)

    data class InvalidX509Certificate(
        override val code: Int = 3201,
        override val message: String = "Invalid certificate data."
    ) : ResultErrorType(code, message)
}
