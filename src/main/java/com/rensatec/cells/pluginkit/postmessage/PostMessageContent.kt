/*
 * Defines the message envelope; being generic, its serializer needs one for the payload type.
 */
package com.rensatec.cells.pluginkit.postmessage

import kotlinx.serialization.Serializable

@Serializable
data class PostMessageContent<T>(
    val pluginName: String,
    val origin: String,
    val action: String,
    val payload: T
)
