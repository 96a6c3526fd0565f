/*
 * Pairs a message body with its payload serializer so it can render itself as JSON.
 */
package com.rensatec.cells.pluginkit.postmessage

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

data class PostMessage<T>(
    val serializer: KSerializer<T>,
    val content: PostMessageContent<T>
) {
    /**
     * Builds the envelope serializer from the payload's, since T is generic.
     */
    override fun toString(): String = Json.encodeToString(
        PostMessageContent.serializer(serializer),
        content
    )
}
