/*
 * The code and description that PinCipherException and TokenException both expose.
 */
package com.rensatec.ethermobilesdk.cipher.exception

/**
 * An error of the cipher library, with a code and a description for the caller.
 */
interface EtherCipherErrorException {
    val errorCode: String
    val errorDescription: String
}
