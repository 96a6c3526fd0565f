/*
 * Pairs an error's code and message with the KSerializer for its type T.
 */
package com.rensatec.cells.pluginkit.command.model

import kotlinx.serialization.KSerializer

/**
 * An error with the serializer that writes it.
 */
interface ErrorMessage<T> {
    val code: Int
    val message: String
    val serializer: KSerializer<T>
}
