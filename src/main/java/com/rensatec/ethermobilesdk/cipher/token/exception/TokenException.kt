/*
 * Exception of a token generator carrying an error code. The message doubles as the description,
 * and the wrapped exception is the cause.
 */
package com.rensatec.ethermobilesdk.cipher.token.exception

import com.rensatec.ethermobilesdk.cipher.exception.EtherCipherErrorException

/**
 * A failure of a token generator (OCRA, hash, RSA or secret key), wrapping its [exception].
 */
class TokenException(
    exception: Throwable,
    override val errorCode: String,
    message: String
) : Exception(message, exception), EtherCipherErrorException {
    override val errorDescription: String = message
}
