/*
 * Lists the fixed error kinds, each pairing a numeric code with a readable message and supplying
 * its own serializer through the ErrorMessage contract.
 */
package com.rensatec.cells.pluginkit.command.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
enum class Errors(override val code: Int, override val message: String) : ErrorMessage<Errors> {
    /**
     * Codes are set explicitly and differ from ordinals, so ErrorDefault has ordinal 0 but code
     * -1.
     */
    ErrorDefault(-1,"Error"),
    ErrorCanceled(0,"Canceled"),
    ErrorMalformedParam(1,"Malformed Params"),
    ErrorPermissionDenied(2,"Permission Denied"),
    ErrorNotAvailable(3,"Not available"),
    ErrorNotSupported(4,"Not Supported"),
    ErrorPermissionPermanentlyDenied(5,"Permission Permanently Denied")
    ;

    override val serializer: KSerializer<Errors> by lazy {
        serializer()
    }
}
