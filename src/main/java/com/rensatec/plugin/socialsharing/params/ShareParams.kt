package com.rensatec.plugin.socialsharing.params

/**
 * Params of the share command: the text to share.
 */
data class ShareParams(val text: String? = null)
