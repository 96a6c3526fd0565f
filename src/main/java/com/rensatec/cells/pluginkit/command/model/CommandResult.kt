/*
 * Represents a command outcome: either a success with an optional value and its serializer, or an
 * error.
 */
package com.rensatec.cells.pluginkit.command.model

import kotlinx.serialization.KSerializer

sealed class CommandResult {
    data class Success<T>(
        val value: T? = null,
        val serializer: KSerializer<T>? = null
    ) : CommandResult()

    data class Error(val value: ErrorMessage<*>) : CommandResult()
}
