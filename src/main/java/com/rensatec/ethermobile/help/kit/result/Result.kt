/*
 * Wraps a call's value or its exception, and getOrThrow unwraps either case.
 */
package com.rensatec.ethermobile.help.kit.result

/**
 * The outcome of an SDK call: its [Success.value] or the [Error.exception] that stopped it.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    /**
     * Keeps a type parameter so an Error can stand as the failed call's Result<T>.
     */
    data class Error<out T>(val exception: Throwable) : Result<T>()
}

/**
 * Returns the [Result.Success.value] or throws the [Result.Error.exception].
 */
fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> value
    is Result.Error -> throw exception
}
