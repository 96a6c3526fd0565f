/*
 * Text to copy and an expiry value, defaulting to 0.
 */
package com.rensatec.clipboardplugin.clipboard.params

data class CopyParams(
    val textToCopy: String,
    val expirationInSeconds: Int? = 0
)
