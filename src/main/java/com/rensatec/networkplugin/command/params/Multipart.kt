/*
 * Gson-mapped multipart description: RequestCreator resolves type through
 * MultiPartType.fromRawType and adds the parts in array order.
 */
package com.rensatec.networkplugin.command.params

import com.google.gson.annotations.SerializedName

class Multipart(
    @SerializedName("type")
    val type: String,
    @SerializedName("formDataParts")
    val parts: Array<FormDataPart>
)
