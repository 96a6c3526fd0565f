/*
 * Exception carrying a cipher error code. Its message is the error description, and the cause is
 * optional.
 */
package com.rensatec.ethermobilesdk.cipher.pincipher.exception

import com.rensatec.ethermobilesdk.cipher.exception.EtherCipherErrorException

/**
 * A failure of the PIN cipher's keys, ciphers or configuration.
 */
class PinCipherException(
    cause: Throwable?,
    override val errorCode: String,
    override val errorDescription: String
) : Exception(errorDescription, cause), EtherCipherErrorException {

    /**
     * For failures that have no underlying exception.
     */
    constructor(errorCode: String, errorDescription: String) : this(null, errorCode, errorDescription)
}
