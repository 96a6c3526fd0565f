/*
 * One part's media type and content, sent inline or handed to FileActions.save when filename is
 * set.
 */
package com.rensatec.networkplugin.command.params

import com.google.gson.annotations.SerializedName

class MultipartBody(
    @SerializedName("mediaType")
    val mediaType: String,
    @SerializedName("content")
    val content: String
)
