/*
 * Success or failure of a cipher call. getOrThrow is a plain function here, not an extension.
 */
package com.rensatec.ethermobilesdk.cipher.model

/**
 * The outcome of a cipher call: its [Success.value] or the [Error.exception] that stopped it.
 */
sealed class CipherResult<out T> {
    data class Success<out T>(val value: T) : CipherResult<T>()
    /**
     * Typed Nothing, so one Error fits any CipherResult<T> through covariance.
     */
    data class Error(val exception: Throwable) : CipherResult<Nothing>()
}

/**
 * Returns the [CipherResult.Success.value] or throws the [CipherResult.Error.exception].
 */
fun <T> getOrThrow(result: CipherResult<T>): T = when (result) {
    is CipherResult.Success -> result.value
    is CipherResult.Error -> throw result.exception
}
