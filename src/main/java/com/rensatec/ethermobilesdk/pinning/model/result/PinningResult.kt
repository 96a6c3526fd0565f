package com.rensatec.ethermobilesdk.pinning.model.result

/**
 * Pinning result type class.
 */
sealed class PinningResult<T> {

    val isSuccess: Boolean
        get() = this is Success

    /**
     * Success result.
     *
     * @param value multiple values depending on the used function of the interface [Pinning]
     */
    class Success<T> (val value: T) : PinningResult<T>()

    /**
     * Error Result.
     *
     * @param type [ErrorType] object.
     * @param cause the exception [Throwable] cause object.
     */
    data class Error<T> (val type: ErrorType, val cause: Throwable? = null) : PinningResult<T>()
}
