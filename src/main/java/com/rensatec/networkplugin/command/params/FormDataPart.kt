/*
 * One Gson-mapped form field; a non-null filename makes RequestCreator save its content through
 * FileActions.
 */
package com.rensatec.networkplugin.command.params

import com.google.gson.annotations.SerializedName

class FormDataPart(
    @SerializedName("name")
    val name: String,
    @SerializedName("filename")
    val filename: String? = null,
    @SerializedName("body")
    val body: MultipartBody
)
